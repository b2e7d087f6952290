// Stand-in for Minecraft's loaded chunk: answers column heights from its level's blocks.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public record LevelChunk(Level level, int x, int z) {
    /** The y of the highest block in the column that blocks motion. */
    public int m_5885_(Heightmap.Types type, int localX, int localZ) {
        for (int y = level.m_151558_() - 1; y >= level.m_141937_(); y--)
            if (level.m_8055_(new BlockPos((x << 4) + localX, y, (z << 4) + localZ)).solid()) return y;
        return level.m_141937_() - 1;
    }
}
