// Stand-in for Forge's client sound events.
package net.minecraftforge.client.event.sound;

import com.mojang.blaze3d.audio.Channel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.eventbus.api.Event;

public class SoundEvent extends Event {
    /** Posted when a sound's channel opens. */
    public static class SoundSourceEvent extends SoundEvent {
        private final SoundInstance sound; private final Channel channel;
        /**
         * Keeps no sound engine, which Forge's event also carries.
         */
        public SoundSourceEvent(SoundInstance sound, Channel channel) { this.sound = sound; this.channel = channel; }
        public SoundInstance getSound() { return sound; }
        public Channel getChannel() { return channel; }
    }
}
