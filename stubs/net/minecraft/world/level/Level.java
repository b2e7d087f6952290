// Stand-in for Minecraft's level: a flat stone world up to a surface height, a sparse map of set blocks, and its entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(new ResourceLocation("overworld"));
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    /** The y of the top stone layer; blocks set by hand override it. */
    public final int surface;
    public final Map<BlockPos, BlockState> blocks;
    public final List<Entity> entities = new ArrayList<>();
    /** Sounds that entities played in this level, in order. */
    public final List<SoundEvent> sounds = new ArrayList<>();
    private final GameRules rules = new GameRules();
    private final WorldBorder border = new WorldBorder();
    protected long gameTime, dayTime;
    private Difficulty difficulty = Difficulty.NORMAL;
    private Holder<Biome> biome = biome(new ResourceLocation("plains"));

    protected Level(boolean clientSide, int surface, Map<BlockPos, BlockState> blocks) { f_46443_ = clientSide; this.surface = surface; this.blocks = blocks; }
    private static Holder<Biome> biome(ResourceLocation id) { return new Holder<>(ResourceKey.create(id), new Biome()); }

    public boolean m_5776_() { return f_46443_; }
    public ResourceKey<Level> m_46472_() { return f_46428_; }
    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    public GameRules m_46469_() { return rules; }
    public Difficulty m_46791_() { return difficulty; }
    public void setDifficulty(Difficulty d) { difficulty = d; }
    /**
     * Holds only the level's difficulty here, while Minecraft also weighs the time and moon phase
     * at the spot.
     */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(difficulty); }
    /**
     * One biome for every position here; Minecraft looks the biome up by position.
     */
    public Holder<Biome> m_204166_(BlockPos pos) { return biome; }
    public void setBiome(ResourceLocation id) { biome = biome(id); }
    public WorldBorder m_6857_() { return border; }
    public int m_141937_() { return -64; }
    public int m_151558_() { return 320; }

    public BlockState m_8055_(BlockPos pos) {
        BlockState set = blocks.get(pos);
        return set != null ? set : pos.y() <= surface && pos.y() >= m_141937_() ? Blocks.f_50069_ : Blocks.f_50016_;
    }
    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }
    public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).fluid(); }
    public boolean m_46855_(AABB box) { return anyBlock(box, s -> !s.fluid().m_76178_()); }
    /**
     * Only solid blocks count here, while Minecraft also tests block shapes and entities that can
     * be collided with.
     */
    public boolean m_45772_(AABB box) { return !anyBlock(box, BlockState::solid); }
    private boolean anyBlock(AABB box, java.util.function.Predicate<BlockState> test) {
        for (int x = (int) Math.floor(box.minX()); x < box.maxX(); x++)
            for (int y = (int) Math.floor(box.minY()); y < box.maxY(); y++)
                for (int z = (int) Math.floor(box.minZ()); z < box.maxZ(); z++)
                    if (test.test(m_8055_(new BlockPos(x, y, z)))) return true;
        return false;
    }

    public List<Player> m_6907_() { return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList(); }
    public Player m_46003_(UUID id) { return m_6907_().stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null); }
    /** Adds the entity unless its join event is cancelled. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }
    public void playSound(Entity entity, SoundEvent sound) { sounds.add(sound); }
}
