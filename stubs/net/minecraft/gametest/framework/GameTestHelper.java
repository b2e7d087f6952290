// Stand-in for Minecraft's game-test helper: positions relative to the test's origin, delayed steps, assertions.
package net.minecraft.gametest.framework;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;

public class GameTestHelper {
    record Step(int tick, Runnable run) {}
    private final ServerLevel level;
    private final BlockPos origin;
    final List<Step> steps = new ArrayList<>();
    boolean succeeded;
    public GameTestHelper(ServerLevel level, BlockPos origin) { this.level = level; this.origin = origin; }

    public ServerLevel m_177100_() { return level; }
    public BlockPos m_177449_(BlockPos relative) { return origin.offset(relative.x(), relative.y(), relative.z()); }
    public void m_177245_(BlockPos pos, BlockState state) { level.setBlock(m_177449_(pos), state); }
    /** Spawns the type at the bottom centre of the block. */
    public <E extends Entity> E m_177176_(EntityType<E> type, BlockPos pos) {
        E entity = type.m_20615_(level);
        BlockPos at = m_177449_(pos);
        entity.m_7678_(at.x() + 0.5, at.y(), at.z() + 0.5, 0, 0);
        level.m_7967_(entity);
        return entity;
    }
    public Player m_246554_() {
        Player player = new Player(level, origin, 0, new GameProfile(UUID.randomUUID(), "test-mock-player"));
        player.gameMode = GameType.CREATIVE;
        return player;
    }
    public void m_177306_(int delay, Runnable run) { steps.add(new Step(delay, run)); }
    /**
     * A failed check throws AssertionError here; Minecraft throws its own GameTestAssertException.
     */
    public void m_246336_(boolean condition, String message) { if (!condition) throw new AssertionError(message); }
    public void m_277053_(boolean condition, String message) { if (condition) throw new AssertionError(message); }
    public void m_177412_() { succeeded = true; }
}
