// Stand-in for Minecraft's local difficulty.
package net.minecraft.world;

public record DifficultyInstance(Difficulty difficulty) {}
