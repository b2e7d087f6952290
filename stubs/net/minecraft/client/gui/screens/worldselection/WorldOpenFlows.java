// Stand-in for Minecraft's world opening: starts the integrated server on the saved world.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;

public record WorldOpenFlows(Minecraft mc) {
    public void m_233133_(Screen parent, String name) { mc.join(new MinecraftServer(mc.f_91069_.toPath().resolve("saves").resolve(name)), true); }
}
