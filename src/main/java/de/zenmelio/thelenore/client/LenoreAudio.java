/*
 * Drives client-side sounds for Lenore entities. Join and tick events give each entity a Track in
 * an identity-keyed map, and the client tick walks that map to start, restart and stop sounds. A
 * looping cry plays while the entity is crying and the config allows it. During transformation,
 * one-shot cues fire as scaled progress crosses set phase points. Every sound is an Attached
 * instance that follows the entity and ends itself once the entity dies, is removed or leaves the
 * state it was started for.
 */
package de.zenmelio.thelenore.client;

import de.zenmelio.thelenore.LenoreConfig;
import de.zenmelio.thelenore.TheLenore;
import de.zenmelio.thelenore.entity.LenoreEntity;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.SoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = TheLenore.ID, value = Dist.CLIENT)
public final class LenoreAudio {
    /**
     * Entries are keyed by object identity, and they must be removed on leave, unload or death, or
     * the entity stays referenced here.
     */
    private static final Map<LenoreEntity, Track> TRACKS = new IdentityHashMap<>();

    private static final class Track {
        Attached cry; final List<Attached> transformation = new ArrayList<>();
        /**
         * previousPhase of -1 means no phase has been seen yet; started marks that transformation
         * start was handled; nextRecoveryCheck is compared against the entity's tick count.
         */
        float previousPhase = -1F; boolean started; int nextRecoveryCheck;
        void stop() { if (cry != null) cry.finish(); transformation.forEach(Attached::finish); }
    }

    @SubscribeEvent public static void joined(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_ && event.getEntity() instanceof LenoreEntity entity) {
            // computeIfAbsent keeps an existing Track, so a repeated join does not drop sounds
            // that are already running.
            TRACKS.computeIfAbsent(entity, ignored -> new Track());
            if (Boolean.getBoolean("thelenore.soundDiagnostics")) System.out.println("AUDIO_JOIN " + entity.m_19879_() + " alive=" + entity.m_6084_() + " state=" + entity.state());
        }
    }
    @SubscribeEvent public static void livingTick(LivingEvent.LivingTickEvent event) {
        // Gives a live entity a track even after its entry was cleared, for example by an unload;
        // when the entry exists, this is only a lookup.
        if (event.getEntity() instanceof LenoreEntity entity && entity.m_9236_().f_46443_ && entity.m_6084_())
            TRACKS.computeIfAbsent(entity, ignored -> new Track());
    }
    @SubscribeEvent public static void left(EntityLeaveLevelEvent event) {
        if (event.getLevel().f_46443_ && event.getEntity() instanceof LenoreEntity entity) {
            // Every sound of the track is stopped before it is forgotten, so none outlives the
            // entity's presence in the level.
            Track track = TRACKS.remove(entity); if (track != null) track.stop();
        }
    }
    @SubscribeEvent public static void unloaded(LevelEvent.Unload event) {
        // This clears all tracks at once, whichever entities they belong to.
        if (event.getLevel().m_5776_()) { TRACKS.values().forEach(Track::stop); TRACKS.clear(); }
    }
    // A sound cancelled before its channel started is stopped as soon as the channel opens.
    @SubscribeEvent public static void sourceStarted(SoundEvent.SoundSourceEvent event) {
        if (event.getSound() instanceof Attached sound && sound.cancelled) event.getChannel().m_83679_();
    }
    @SubscribeEvent public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || Minecraft.m_91087_().m_91104_()) return;

        Iterator<Map.Entry<LenoreEntity, Track>> iterator = TRACKS.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next(); LenoreEntity entity = entry.getKey(); Track track = entry.getValue();
            // Diagnostics print only when the system property is set, and then once every 100
            // entity ticks.
            if (Boolean.getBoolean("thelenore.soundDiagnostics") && entity.f_19797_ % 100 == 0) {
                System.out.println("AUDIO_TRACK " + entity.m_19879_() + " ticks=" + entity.f_19797_ + " state=" + entity.state()
                        + " alive=" + entity.m_6084_() + " enabled=" + LenoreConfig.CRY.get()
                        + " loop=" + (track.cry != null) + " active=" + (track.cry != null
                        && Minecraft.m_91087_().m_91106_().m_120403_(track.cry)));
            }
            // A dead or removed entity ends its track here even without a leave event; removing
            // through the iterator keeps the loop valid.
            if (!entity.m_6084_() || entity.m_213877_()) { track.stop(); iterator.remove(); continue; }

            // Outside CRYING, or with the option off, the else branch finishes any running cry.
            if (entity.state() == LenoreEntity.CRYING && LenoreConfig.CRY.get()) {
                SoundManager sounds = Minecraft.m_91087_().m_91106_();
                // Every 40 ticks, drop a looping cry the sound engine no longer plays so it can be restarted.
                if (track.cry != null && entity.f_19797_ >= track.nextRecoveryCheck) {
                    track.nextRecoveryCheck = entity.f_19797_ + 40;
                    // When the manager no longer reports the cry as active, it is finished and
                    // cleared, so the block below starts a new one in the same tick.
                    if (!sounds.m_120403_(track.cry)) { track.cry.finish(); track.cry = null; }
                }
                // A new cry starts when none exists or the old one is done, but only if the MASTER
                // and HOSTILE per-source option values are both above zero.
                if ((track.cry == null || track.cry.m_7801_())
                        && Minecraft.m_91087_().f_91066_.m_92147_(SoundSource.MASTER) > 0.0F
                        && Minecraft.m_91087_().f_91066_.m_92147_(SoundSource.HOSTILE) > 0.0F) {
                    // The cry loops at rate 1.0 and volume 0.85, and it is bound to CRYING so it
                    // ends itself when the state changes.
                    track.cry = new Attached(entity, TheLenore.CRY.get(), true, LenoreEntity.CRYING, 1.0F, 0.85F);
                    sounds.m_120367_(track.cry);
                    // The first recovery check is deferred by 40 ticks, giving the engine time to
                    // begin playing the loop.
                    track.nextRecoveryCheck = entity.f_19797_ + 40;
                }
            } else if (track.cry != null) { track.cry.finish(); track.cry = null; }

            if (entity.state() == LenoreEntity.TRANSFORMING) {
                // Progress is scaled by 6.5; for example, progress 0.2 gives phase 1.3, which is
                // already past the arm cue at 1.
                float phase = entity.progress(0) * 6.5F;
                if (!track.started) {
                    track.started = true;
                    // Opening sounds play only if the track first sees the transformation below
                    // phase 0.25. Seeing it later skips them, but the phase is still recorded so
                    // later cues fire only once.
                    if (phase < 0.25F) {
                        play(track, entity, TheLenore.TRANSFORM.get(), 0.7F);
                        play(track, entity, TheLenore.START.get(), 0.7F);
                        play(track, entity, TheLenore.SCREAM.get(), 0.9F);
                    }
                    track.previousPhase = phase;
                }
                // Each cue fires once, as the phase rises across its point; a jump from 0.5 to 3.2
                // in one tick plays both the arm and leg sounds.
                if (track.previousPhase < 1.0F && phase >= 1.0F) play(track, entity, TheLenore.ARM.get(), 0.85F);
                if (track.previousPhase < 3.0F && phase >= 3.0F) play(track, entity, TheLenore.LEG.get(), 0.85F);
                track.previousPhase = phase;
            }
            // Finished one-shot instances are dropped, so the list holds only sounds that may
            // still need stopping.
            track.transformation.removeIf(AbstractTickableSoundInstance::m_7801_);
        }
    }

    /**
     * The rate is 130 divided by the entity's transformation length, so 130 ticks plays at 1.0 and
     * 65 ticks plays at 2.0.
     */
    private static void play(Track track, LenoreEntity entity, net.minecraft.sounds.SoundEvent sound, float volume) {
        Attached instance = new Attached(entity, sound, false, LenoreEntity.TRANSFORMING, 130.0F / entity.transformationLength(), volume);
        track.transformation.add(instance);
        Minecraft.m_91087_().m_91106_().m_120367_(instance);
    }

    /**
     * A sound tied to one entity and one required state. It follows the entity each tick and
     * reports false from m_7767_ once cancelled or once the entity no longer fits.
     */
    private static final class Attached extends AbstractTickableSoundInstance {
        /**
         * Because cancelled is volatile, a write made by finish is visible to any thread that
         * later reads it.
         */
        private final LenoreEntity entity; private final int requiredState; private volatile boolean cancelled;
        Attached(LenoreEntity entity, net.minecraft.sounds.SoundEvent sound, boolean loop, int state, float rate, float volume) {
            super(sound, SoundSource.HOSTILE, RandomSource.m_216327_());
            // The source position is the entity's coordinates with 1.4 added to the second one,
            // and m_7788_ refreshes it every tick.
            this.entity = entity; requiredState = state; f_119578_ = loop; f_119579_ = 0; f_119573_ = volume; f_119574_ = rate; f_119580_ = Attenuation.LINEAR; f_119582_ = false;
            f_119575_ = entity.m_20185_(); f_119576_ = entity.m_20186_() + 1.4D; f_119577_ = entity.m_20189_();
        }
        @Override public void m_7788_() {
            // Finishing as soon as the entity dies, is removed or changes state cuts a cry or cue
            // off mid-play.
            if (!entity.m_6084_() || entity.m_213877_() || entity.state() != requiredState) { finish(); return; }
            f_119575_ = entity.m_20185_(); f_119576_ = entity.m_20186_() + 1.4D; f_119577_ = entity.m_20189_();
        }
        @Override public boolean m_7784_() { return true; }
        @Override public boolean m_7767_() { return !cancelled && entity.m_6084_() && !entity.m_213877_() && entity.state() == requiredState; }
        void finish() {
            // cancelled is set first, so sourceStarted can still stop a channel that opens after
            // this call.
            cancelled = true;
            if (Boolean.getBoolean("thelenore.soundDiagnostics") && !m_7801_())
                System.out.println("AUDIO_STOP entity=" + entity.m_19879_() + " sound=" + m_7904_() + " state=" + entity.state() + " alive=" + entity.m_6084_() + " removed=" + entity.m_213877_());
            // Marks the instance stopped and asks the sound manager to stop it.
            m_119609_(); Minecraft.m_91087_().m_91106_().m_120399_(this);
        }
    }
}
