// Stand-in for Minecraft's server level: ticks its entities and time, keeps saved data, records particles.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public class ServerLevel extends Level {
    private final ServerChunkCache chunks = new ServerChunkCache(this);
    private final DimensionDataStorage storage;
    /** Particles sent, counted by type. */
    public final Map<ResourceLocation, Integer> particles = new HashMap<>();

    /** {@code saved} holds the world's stored data tags, kept across server restarts. */
    public ServerLevel(int surface, Map<String, CompoundTag> saved) { super(false, surface, new HashMap<>()); storage = new DimensionDataStorage(saved); }
    public ServerChunkCache m_7726_() { return chunks; }
    public DimensionDataStorage m_8895_() { return storage; }
    /**
     * Takes a particle id where Minecraft takes particle options, and returns the count where
     * Minecraft returns how many players were sent it.
     */
    public int m_8767_(ResourceLocation type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.merge(type, count, Integer::sum);
        return count;
    }
    public void m_8834_(ServerPlayer player) { m_7967_(player); }
    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> m_143280_(EntityType<T> type, Predicate<? super T> test) {
        return entities.stream().filter(e -> e.type == type).map(e -> (T) e).filter(test).toList();
    }

    /**
     * Takes no BooleanSupplier, unlike Minecraft's tick.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        for (Entity e : List.copyOf(entities)) {
            if (e.m_213877_()) continue;
            if (e instanceof Mob mob && mob.m_8028_() && m_46791_() == Difficulty.PEACEFUL) { mob.m_146870_(); continue; }
            e.f_19797_++;
            e.m_8119_();
        }
        for (Entity e : List.copyOf(entities)) if (e.m_213877_()) { entities.remove(e); MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e, this)); }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
        gameTime++;
        if (m_46469_().m_46207_(GameRules.RULE_DAYLIGHT)) dayTime++;
    }
}
