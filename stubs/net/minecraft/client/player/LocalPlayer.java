// Stand-in for Minecraft's local player: the client twin of the player on the server.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_ = new ClientPacketListener();
    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, new BlockPos(0, 0, 0), 0, profile); }
}
