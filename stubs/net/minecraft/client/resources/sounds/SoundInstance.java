// Stand-in for Minecraft's sound instance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation m_7904_();
    Sound m_5891_();
    /** Picks the sound file from the sound events the engine knows; null when the event is unknown. */
    Sound resolve(java.util.Map<ResourceLocation, Sound> known);
    SoundSource getSource();
    boolean m_7775_();
    float m_7769_();
    default boolean m_7767_() { return true; }
    default boolean m_7784_() { return false; }
    enum Attenuation { NONE, LINEAR }
}
