// Stand-in for Minecraft's blocks; WATER is the stand-in's own fluid block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Blocks {
    public static final BlockState f_50016_ = new BlockState("air", false, new FluidState(true));
    public static final BlockState f_50069_ = new BlockState("stone", true, f_50016_.fluid());
    public static final BlockState WATER = new BlockState("water", false, new FluidState(false));
}
