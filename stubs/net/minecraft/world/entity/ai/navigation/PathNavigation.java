// Stand-in for Minecraft's path navigation: a straight line to the target point.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private double speedModifier;
    public PathNavigation(Mob mob) { this.mob = mob; }
    /**
     * Always returns true here, while Minecraft returns false when no path to the point is found.
     */
    public boolean m_26519_(double x, double y, double z, double speed) { target = new Vec3(x, y, z); speedModifier = speed; return true; }
    public boolean m_5624_(Entity entity, double speed) { return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed); }
    public boolean m_26571_() { return target == null; }
    public void m_26573_() { target = null; mob.m_7910_(0); mob.forwardSpeed = 0; }
    /** Turns the mob toward the point and sets its speed; done within 0.5 blocks. */
    public void tick() {
        if (target == null) return;
        double dx = target.x - mob.m_20185_(), dz = target.z - mob.m_20189_();
        if (dx * dx + dz * dz < 0.25) { m_26573_(); return; }
        mob.yRot = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90F;
        float speed = (float) (speedModifier * mob.m_21133_(Attributes.f_22279_));
        mob.m_7910_(speed);
        mob.forwardSpeed = speed;
    }
}
