// Stand-in for Minecraft's synced entity data: values by key; a changed value is marked dirty and reported to the entity.
package net.minecraft.network.syncher;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final Entity entity;
    private final Map<EntityDataAccessor<?>, Object> values = new LinkedHashMap<>();
    private boolean dirty;
    public SynchedEntityData(Entity entity) { this.entity = entity; }
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) { return new EntityDataAccessor<>(IDS.getAndIncrement(), serializer); }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.putIfAbsent(key, value) != null) throw new IllegalArgumentException("Duplicate id value for " + key.id());
    }
    public boolean m_285897_(EntityDataAccessor<?> key) { return values.containsKey(key); }
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unknown data key " + key.id());
        return (T) values.get(key);
    }
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!value.equals(m_135370_(key))) { values.put(key, value); dirty = true; entity.m_7350_(key); }
    }
    public boolean isDirty() { return dirty; }
    /** Brings every value level with another entity's data, as the client does with the server's. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void copyFrom(SynchedEntityData other) { other.values.forEach((k, v) -> m_135381_((EntityDataAccessor) k, v)); dirty = false; }
}
