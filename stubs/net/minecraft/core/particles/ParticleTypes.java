// Stand-in for Minecraft's particle types, named by id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final ResourceLocation f_123762_ = new ResourceLocation("smoke");
}
