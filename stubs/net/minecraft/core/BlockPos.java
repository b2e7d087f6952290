// Stand-in for Minecraft's block position.
package net.minecraft.core;

/**
 * A record here, unlike Minecraft's Vec3i subclass.
 */
public record BlockPos(int x, int y, int z) {
    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }
    public BlockPos m_7495_() { return new BlockPos(x, y - 1, z); }
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public static BlockPos containing(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
}
