// Stand-in for Minecraft's math helpers.
package net.minecraft.util;

public class Mth {
    /**
     * Exact, where Minecraft reads a lookup table.
     */
    public static float m_14031_(float v) { return (float) Math.sin(v); }
    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
}
