// Stand-in for Minecraft's server chunk cache: chunks within 8 chunks of a player or a ticket are loaded.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    private final ServerLevel level;
    /** Block positions that keep the chunks around them loaded, like a game test's area. */
    public final List<BlockPos> tickets = new ArrayList<>();
    ServerChunkCache(ServerLevel level) { this.level = level; }
    public LevelChunk m_7131_(int x, int z) {
        boolean loaded = tickets.stream().anyMatch(p -> near(p.x() >> 4, p.z() >> 4, x, z))
                || level.m_6907_().stream().anyMatch(p -> near(Entity.chunk(p.m_20185_()), Entity.chunk(p.m_20189_()), x, z));
        return loaded ? new LevelChunk(level, x, z) : null;
    }
    private static boolean near(int cx, int cz, int x, int z) { return Math.abs(cx - x) <= 8 && Math.abs(cz - z) <= 8; }
}
