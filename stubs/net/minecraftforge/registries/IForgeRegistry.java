// Stand-in for a Forge registry: entries by id.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
    public void register(ResourceLocation id, T value) {
        if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
    }
    public T getValue(ResourceLocation id) { return entries.get(id); }
}
