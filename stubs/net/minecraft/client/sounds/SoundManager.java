// Stand-in for Minecraft's sound engine: channels open on the tick after a play, nothing is heard.
package net.minecraft.client.sounds;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.audio.Channel;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.sound.SoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundManager {
    private final Map<ResourceLocation, Sound> known = new HashMap<>();
    private final List<SoundInstance> queued = new ArrayList<>();
    /** Every instance that got a channel, in order, with its channel. */
    public final Map<SoundInstance, Channel> channels = new LinkedHashMap<>();
    private final List<SoundEventListener> listeners = new ArrayList<>();
    private int ticks;

    /** Reads each namespace's sounds.json: an event plays its first sound, whose .ogg must exist. */
    public SoundManager(String... namespaces) {
        for (String ns : namespaces) {
            var in = getClass().getClassLoader().getResourceAsStream("assets/" + ns + "/sounds.json");
            if (in == null) continue;
            JsonObject events = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String event : events.keySet()) {
                // Only the first sound of each event is kept, while Minecraft picks among them all
                // by weight.
                JsonObject first = events.getAsJsonObject(event).getAsJsonArray("sounds").get(0).getAsJsonObject();
                ResourceLocation file = new ResourceLocation(first.get("name").getAsString());
                // A missing .ogg throws here; Minecraft only logs a warning.
                if (getClass().getClassLoader().getResource("assets/" + file.m_135827_() + "/sounds/" + file.getPath() + ".ogg") == null) throw new IllegalStateException("Missing sound file " + file);
                known.put(new ResourceLocation(ns, event), new Sound(file, first.has("stream") && first.get("stream").getAsBoolean()));
            }
        }
    }

    public void m_120367_(SoundInstance sound) { if (sound.m_7767_()) queued.add(sound); }
    public void m_120374_(SoundEventListener listener) { listeners.add(listener); }
    public boolean m_120403_(SoundInstance sound) { Channel c = channels.get(sound); return c != null && !c.stopped(); }
    /** Stops the sound's channel; a sound still waiting for its channel is not touched. */
    public void m_120399_(SoundInstance sound) { Channel c = channels.get(sound); if (c != null) c.m_83679_(); }
    public void m_120405_() { queued.clear(); channels.values().forEach(Channel::m_83679_); }
    /** Closes every channel; the instances stay as they are. */
    public void m_194526_() { channels.values().forEach(Channel::m_83679_); }

    public void tick() {
        ticks++;
        channels.forEach((sound, channel) -> {
            if (channel.stopped()) return;
            if (sound instanceof AbstractTickableSoundInstance t) { if (!t.m_7801_()) t.m_7788_(); if (t.m_7801_()) channel.m_83679_(); }
            // A non-looping channel closes 40 ticks after it opens, so one opened at tick 5 stops
            // at tick 45, whatever the sound's real length.
            if (!sound.m_7775_() && ticks - channel.openedAt >= 40) channel.m_83679_();
        });
        List<SoundInstance> opening = new ArrayList<>(queued);
        queued.clear();
        for (SoundInstance sound : opening) {
            Sound file = sound.resolve(known);
            if (file == null) { System.out.println("Unable to play unknown soundEvent: " + sound.m_7904_()); continue; }
            Channel channel = new Channel(ticks);
            channels.put(sound, channel);
            listeners.forEach(l -> l.onPlaySound(sound, file));
            MinecraftForge.EVENT_BUS.post(new SoundEvent.SoundSourceEvent(sound, channel));
        }
    }
}
