// Stand-in for Minecraft's fluid state.
package net.minecraft.world.level.material;

public record FluidState(boolean empty) {
    public boolean m_76178_() { return empty; }
}
