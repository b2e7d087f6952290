// Stand-in for Minecraft's connect screen: joins an in-process server standing in for the one at the address.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.server.MinecraftServer;

public class ConnectScreen {
    public static void m_278792_(Screen parent, Minecraft mc, ServerAddress address, ServerData data, boolean quickPlay) {
        mc.join(new MinecraftServer(mc.f_91069_.toPath().resolve("servers").resolve(address.host() + "_" + address.port())), false);
    }
}
