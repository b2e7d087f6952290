// Stand-in for Minecraft's server player.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    /**
     * Minecraft's constructor also takes the server.
     */
    public ServerPlayer(ServerLevel level, GameProfile profile) { super(level, new BlockPos(0, level.surface + 1, 0), 0, profile); }
    public boolean m_143403_(GameType type) {
        if (gameMode == type) return false;
        gameMode = type;
        return true;
    }
}
