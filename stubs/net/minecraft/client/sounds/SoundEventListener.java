// Stand-in for Minecraft's listener told of each sound the engine plays.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;

public interface SoundEventListener {
    void onPlaySound(SoundInstance instance, Sound sound);
}
