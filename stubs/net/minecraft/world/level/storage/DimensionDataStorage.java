// Stand-in for Minecraft's saved data storage: one object per name, saved into the world's tags.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved;
    /** {@code saved} holds the world's stored tags by name. */
    public DimensionDataStorage(Map<String, CompoundTag> saved) { this.saved = saved; }
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> saved.containsKey(n) ? load.apply(saved.get(n)) : create.get());
    }
    public void save() {
        cache.forEach((name, data) -> { if (data.isDirty()) { saved.put(name, data.m_7176_(new CompoundTag())); data.setDirty(false); } });
    }
}
