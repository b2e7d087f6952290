/*
 * Drives the in-process client tick by tick and reads which sounds the sound manager opened for
 * each Lenore. It checks the looping cry, the one-off transformation cues, how sounds stop on a
 * state change, death, removal or a world change, muted categories, and the diagnostics log. A
 * sound is tied to a Lenore only by its x, so every Lenore placed in a test gets its own x.
 */
package de.zenmelio.thelenore;

import static org.junit.jupiter.api.Assertions.*;

import de.zenmelio.thelenore.entity.LenoreEntity;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import org.junit.jupiter.api.Test;

class LenoreAudioTest {
    /** Sounds the engine opened at the Lenore's x, in order, with those still playing when {@code active}. */
    private static List<AbstractSoundInstance> sounds(Minecraft mc, LenoreEntity lenore, boolean active) {
        // Matches with == on x, so a sound counts for a Lenore only when its x is exactly hers,
        // and two Lenores at one x would share results. Without active, stopped sounds stay in the
        // list, which is how tests see that a cue played at all.
        return mc.m_91106_().channels.keySet().stream().map(s -> (AbstractSoundInstance) s)
                .filter(s -> s.getX() == lenore.m_20185_() && (!active || mc.m_91106_().m_120403_(s))).toList();
    }
    private static List<String> names(List<AbstractSoundInstance> sounds) { return sounds.stream().map(s -> s.m_7904_().toString()).toList(); }

    @Test void cryLoopsWhileCryingAndStopsWhenItShould() {
        Minecraft mc = Host.client();
        ServerLevel level = mc.server.overworld;
        // a, b and c sit at x 3.5, -3.5 and 0.5, and each later Lenore here (7.5, then 10.5 and
        // up) takes a fresh x, so their sounds never mix.
        LenoreEntity a = Host.lenore(level, 3.5, 0.5, LenoreEntity.CRYING, 0, 130), b = Host.lenore(level, -3.5, 0.5, LenoreEntity.CRYING, 0, 130);
        LenoreEntity c = Host.lenore(level, 0.5, 5.5, LenoreEntity.CRYING, 0, 130);
        Host.tick(mc, 3);
        AbstractSoundInstance cry = sounds(mc, a, true).get(0);
        assertEquals(List.of("thelenore:cry"), names(sounds(mc, a, true)));
        assertTrue(cry.m_7775_());
        assertEquals(0.85F, cry.m_7769_());
        assertEquals(SoundInstance.Attenuation.LINEAR, cry.getAttenuation());
        assertEquals(a.m_20186_() + 1.4, cry.getY(), 1e-6);
        // Even after the sound manager's m_194526_ call, 41 more ticks leave her with exactly one
        // active cry, neither none nor two.
        mc.m_91106_().m_194526_();
        Host.tick(mc, 41);
        assertEquals(List.of("thelenore:cry"), names(sounds(mc, a, true)));
        // Three ways to end a cry at once: a leaves CRYING, b takes 1000 damage, far above the 56
        // health LoadingTest asserts, and c goes through m_146870_.
        Host.load(a, LenoreEntity.TRANSFORMING, 0, 130);
        b.hurt(1000);
        c.m_146870_();
        Host.tick(mc, 2);
        // Only names ending in cry are checked for a, because her new TRANSFORMING state may start
        // its own cues at the same x.
        assertEquals(List.of(), names(sounds(mc, a, true)).stream().filter(s -> s.endsWith("cry")).toList());
        assertEquals(List.of(), sounds(mc, b, true));
        assertEquals(List.of(), sounds(mc, c, true));
        LenoreEntity d = Host.lenore(level, 7.5, 0.5, LenoreEntity.CRYING, 0, 130);
        Host.tick(mc, 3);
        mc.m_231466_().m_233133_(null, "other");
        Host.tick(mc, 45);
        assertEquals(List.of(), sounds(mc, d, true));
        // Each pass zeroes one category, places a Lenore at ordinal + 10.5 (10.5 for MASTER) and
        // requires that no channel ever opened for her; the level goes back to 1.0 so the next
        // pass tests its own category alone.
        for (SoundSource muted : List.of(SoundSource.MASTER, SoundSource.HOSTILE)) {
            mc.f_91066_.m_246669_(muted).m_231514_(0.0);
            LenoreEntity e = Host.lenore(mc.server.overworld, muted.ordinal() + 10.5, 0.5, LenoreEntity.CRYING, 0, 130);
            Host.tick(mc, 3);
            assertEquals(List.of(), sounds(mc, e, false));
            mc.f_91066_.m_246669_(muted).m_231514_(1.0);
        }
    }

    @Test void transformationCuesPlayOnceAtTheirPhasesAndStopWithTheState() {
        Minecraft mc = Host.client();
        ServerLevel level = mc.server.overworld;
        // start has half the others' length, 65 against 130; midway is loaded at age 40 of 130, so
        // the earlier cues never play for her and she hears only leg_grow.
        LenoreEntity start = Host.lenore(level, 3.5, 0.5, LenoreEntity.TRANSFORMING, 0, 65);
        LenoreEntity midway = Host.lenore(level, -3.5, 0.5, LenoreEntity.TRANSFORMING, 40, 130);
        Host.tick(mc, 2);
        assertEquals(List.of("thelenore:transform", "thelenore:transform_start", "thelenore:scream"), names(sounds(mc, start, false)));
        assertEquals(2.0F, sounds(mc, start, false).get(0).getPitch());
        Host.tick(mc, 30);
        assertEquals(List.of("thelenore:transform", "thelenore:transform_start", "thelenore:scream", "thelenore:arm_grow", "thelenore:leg_grow"), names(sounds(mc, start, false)));
        assertEquals(List.of("thelenore:leg_grow"), names(sounds(mc, midway, false)));
        Host.load(midway, LenoreEntity.HUNTING, 0, 130);
        Host.tick(mc, 2);
        assertEquals(List.of(), sounds(mc, midway, true));
    }

    @Test void aCryCancelledBeforeItsChannelOpensIsStoppedWhenItOpens() {
        Minecraft mc = Host.client();
        LenoreEntity lenore = Host.lenore(mc.server.overworld, 3.5, 0.5, LenoreEntity.CRYING, 0, 130);
        // After one tick no channel is open yet; she is removed in that gap, and on the next tick
        // the cry's channel opens and is stopped at once, so it shows without active but not with
        // it.
        Host.tick(mc, 1);
        assertEquals(List.of(), sounds(mc, lenore, false));
        lenore.m_146870_();
        Host.tick(mc, 1);
        assertEquals(List.of("thelenore:cry"), names(sounds(mc, lenore, false)));
        assertEquals(List.of(), sounds(mc, lenore, true));
    }

    @Test void diagnosticsLogJoinTrackAndStopOnlyWithTheProperty() {
        Minecraft mc = Host.client();
        for (boolean on : new boolean[] { false, true }) {
            System.setProperty("thelenore.soundDiagnostics", String.valueOf(on));
            LenoreEntity lenore = Host.lenore(mc.server.overworld, on ? 8.5 : -8.5, 0.5, LenoreEntity.CRYING, 0, 130);
            // 101 ticks let the tracking line report ticks=100; m_146870_ and one more tick then
            // give the stop line with alive=false removed=true. The false pass must print none of
            // the three lines.
            String out = Host.output(() -> { Host.tick(mc, 101); lenore.m_146870_(); Host.tick(mc, 1); });
            int id = lenore.m_19879_();
            assertEquals(on, out.contains("AUDIO_JOIN " + id + " alive=true state=0"), out);
            assertEquals(on, out.contains("AUDIO_TRACK " + id + " ticks=100 state=0 alive=true enabled=true loop=true active=true"), out);
            assertEquals(on, out.contains("AUDIO_STOP entity=" + id + " sound=thelenore:cry state=0 alive=false removed=true"), out);
        }
    }
}
