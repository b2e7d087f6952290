// Stand-in for Minecraft's entity size.
package net.minecraft.world.entity;

public class EntityDimensions {
    public final float width, f_20378_;
    private EntityDimensions(float width, float height) { this.width = width; f_20378_ = height; }
    /**
     * Lacks Minecraft's fixed flag.
     */
    public static EntityDimensions m_20395_(float width, float height) { return new EntityDimensions(width, height); }
}
