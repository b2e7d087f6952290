// Stand-in for Minecraft's look control: turns the head toward the entity it was given.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;
    private Entity target;
    public float headYaw;
    public LookControl(Mob mob) { this.mob = mob; }
    public void m_24960_(Entity entity, float maxYaw, float maxPitch) { target = entity; }
    public void tick() {
        if (target != null) headYaw = (float) Math.toDegrees(Math.atan2(target.m_20189_() - mob.m_20189_(), target.m_20185_() - mob.m_20185_())) - 90F;
        target = null;
    }
}
