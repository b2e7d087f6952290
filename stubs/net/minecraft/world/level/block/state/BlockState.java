// Stand-in for Minecraft's block state: solid full cubes, air and the one fluid.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;

public record BlockState(String name, boolean solid, FluidState fluid) {
    public boolean m_60783_(Level level, BlockPos pos, Direction face) { return solid; }
    @Override public String toString() { return "Block{minecraft:" + name + "}"; }
}
