// Stand-in for Minecraft's registry key: one instance per id.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Interned by location alone, unlike Minecraft, which also keys by registry.
 */
public class ResourceKey<T> {
    private static final Map<ResourceLocation, ResourceKey<?>> KEYS = new ConcurrentHashMap<>();
    private final ResourceLocation location;
    private ResourceKey(ResourceLocation location) { this.location = location; }
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceLocation location) { return (ResourceKey<T>) KEYS.computeIfAbsent(location, ResourceKey::new); }
    public ResourceLocation m_135782_() { return location; }
    @Override public String toString() { return "ResourceKey[" + location + "]"; }
}
