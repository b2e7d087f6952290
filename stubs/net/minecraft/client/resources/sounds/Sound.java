// Stand-in for Minecraft's sound file entry.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public record Sound(ResourceLocation location, boolean stream) {
    public boolean m_119796_() { return stream; }
}
