// Stand-in for Minecraft's vector.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
    public final double x, f_82480_, z;
    public Vec3(double x, double y, double z) { this.x = x; this.f_82480_ = y; this.z = z; }
    public double m_165925_() { return x * x + z * z; }
    @Override public String toString() { return "(" + x + ", " + f_82480_ + ", " + z + ")"; }
}
