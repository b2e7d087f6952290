// Stand-in for Minecraft's entity type: a factory, a category and a size.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final EntityFactory<T> factory;
    public final MobCategory category;
    public final EntityDimensions dimensions;
    public final String id;
    /** In chunks: the client mirrors the entity within 16 blocks a chunk of the player. */
    public final int trackingRange;
    private EntityType(Builder<T> b, String id) { factory = b.factory; category = b.category; dimensions = b.dimensions; this.id = id; trackingRange = b.trackingRange; }
    public T m_20615_(Level level) { return factory.create(this, level); }
    @Override public String toString() { return id; }

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory; private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private int trackingRange = 5;
        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> m_20699_(float width, float height) { dimensions = EntityDimensions.m_20395_(width, height); return this; }
        public Builder<T> m_20702_(int range) { trackingRange = range; return this; }
        /** The update interval matters only to a networked host. */
        public Builder<T> m_20717_(int interval) { return this; }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(this, id); }
    }
}
