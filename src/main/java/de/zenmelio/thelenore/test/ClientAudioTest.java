/*
 * Runs a scripted client-side audio check, driven at the end of each tick by the thelenore.audioQa
 * system property. It joins a session once, sets up a flat test area with one mod entity, replays
 * a timed script chosen by the mode string, and then quits. All state lives in static fields
 * shared across ticks: boot and connecting gate the one-time join, ticks is the script clock once
 * the two client fields are non-null, cries collects sound instances for counting, and
 * naturalFound ends the natural-spawn search. Progress goes to standard output as lines starting
 * with AUDIO_PLAY or AUDIO_QA_.
 */
package de.zenmelio.thelenore.test;

import de.zenmelio.thelenore.TheLenore;
import de.zenmelio.thelenore.entity.LenoreEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = TheLenore.ID, value = Dist.CLIENT)
public final class ClientAudioTest {
    /**
     * ticks counts only the ticks after both client fields are set, while boot counts the
     * qualifying ticks before the join.
     */
    private static int ticks, boot;
    private static boolean connecting;
    private static final List<SoundInstance> cries = new ArrayList<>();
    private static boolean naturalFound;

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // With the property unset the handler returns at once; the mode values compared below are
        // single, baseline, long and spawns.
        String mode = System.getProperty("thelenore.audioQa");
        if (mode == null || event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Once no loading overlay is shown, wait a little, mute everything but hostile sounds and join the test world
        if (!connecting && mc.m_91265_() == null && ++boot > 40) {
            // Because of short-circuiting, boot rises only while connecting is false and the
            // overlay call returns null, so the join fires on the 41st such tick; setting
            // connecting first limits this to one join.
            connecting = true;
            mc.f_91066_.f_92126_ = false;
            mc.f_91066_.m_246669_(SoundSource.MASTER).m_231514_(1.0D);
            // MASTER is skipped in the loop so it keeps the 1.0 set just above.
            for (SoundSource source : SoundSource.values()) {
                if (source != SoundSource.MASTER) mc.f_91066_.m_246669_(source)
                        .m_231514_(source == SoundSource.HOSTILE ? 1.0D : 0.0D);
            }
            // This fixed loopback address is used by every mode except single, which passes the
            // name LenoreAudioQA instead.
            String address = "127.0.0.1:25579";
            if (mode.equals("single")) mc.m_231466_().m_233133_(mc.f_91080_, "LenoreAudioQA");
            else ConnectScreen.m_278792_(mc.f_91080_, mc, ServerAddress.m_171864_(address), new ServerData("Audio QA", address, false), false);
        }
        // Until both fields are non-null nothing below runs and ticks stays 0.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        // ticks is raised right after this on the same call, so the listener is added only once.
        // It reads ticks when each sound is reported, so AUDIO_PLAY lines carry the script time.
        if (ticks == 0) {
            // Log every sound of this mod and remember the cry instances
            mc.m_91106_().m_120374_((sound, accessor) -> {
                if (sound.m_7904_().m_135827_().equals(TheLenore.ID)) {
                    System.out.println("AUDIO_PLAY t=" + ticks + " sound=" + sound.m_7904_() + " loop=" + sound.m_7775_() + " volume=" + sound.m_7769_() + " stream=" + sound.m_5891_().m_119796_());
                }
                if (sound.m_7904_().equals(TheLenore.id("cry"))) cries.add(sound);
            });
        }

        ++ticks;
        if (ticks == 30) {
            // The player stands at z -6.5 and the entity at z 0.5, 7 blocks apart on the stone
            // floor filled at y 79 from -10 to 10. Running the kill before the summon leaves a
            // single tagged entity.
            cmd(mc, "gamemode spectator"); cmd(mc, "gamerule doDaylightCycle false"); cmd(mc, "gamerule doMobSpawning false"); cmd(mc, "time set noon");
            cmd(mc, "fill -10 79 -10 10 79 10 minecraft:stone"); cmd(mc, "tp @s 0.5 80 -6.5 0 1");
            cmd(mc, "kill @e[type=thelenore:lenore]"); cmd(mc, "summon thelenore:lenore 0.5 80 0.5 {NoAI:1b,Rotation:[180f,0f],Tags:[\"AudioQA\"]}");
            System.out.println("AUDIO_QA_SPAWN ms=" + System.currentTimeMillis());
        }
        // At tick 100, 200 and so on, this counts how many recorded cry instances pass the
        // m_120403_ check.
        if (ticks % 100 == 0) System.out.println("AUDIO_QA_TICK " + ticks + " ms=" + System.currentTimeMillis() + " activeCries=" + cries.stream().filter(s -> mc.m_91106_().m_120403_(s)).count());
        if (ticks == 180 && mode.equals("baseline")) { mc.m_91106_().m_194526_(); System.out.println("AUDIO_QA_ENGINE_RELOAD"); }
        if (ticks == 440 && mode.equals("baseline")) { System.out.println("AUDIO_QA_COMPLETE"); mc.m_91395_(); }
        if (mode.equals("long")) {
            // Long mode moves the player away and back: z -23.5 is 24 blocks from the entity at z
            // 0.5, z -47.5 is 48 blocks, and the return is to 7 blocks.
            if (ticks == 3700) { cmd(mc, "tp @s 0.5 80 -23.5 0 1"); mark("DISTANCE_24"); }
            if (ticks == 4100) { cmd(mc, "tp @s 0.5 80 -47.5 0 1"); mark("DISTANCE_48"); }
            if (ticks == 4200) { cmd(mc, "tp @s 0.5 80 -6.5 0 1"); mark("RETURN_7"); }
            // Sets the entity's state fields directly to start a transformation of length 130; the
            // script then kills and respawns the entity.
            if (ticks == 4300) { cmd(mc, "data merge entity @e[type=thelenore:lenore,tag=AudioQA,limit=1] {LenoreState:1,TransformationAge:0f,TransformationLength:130}"); mark("TRANSFORM"); }
            // spawn leaves out the Rotation tag, so respawned entities do not get the 180 yaw of
            // the first summon.
            if (ticks == 4460) { cmd(mc, "kill @e[type=thelenore:lenore]"); spawn(mc); mark("RESPAWN"); }
            if (ticks == 4560) { cmd(mc, "kill @e[type=thelenore:lenore]"); mark("DEATH"); }
            if (ticks == 4640) { spawn(mc); mark("RESPAWN"); }
            // Teleporting to 1000, 80, 1000 takes the player far from the entity until RETRACK
            // brings it back.
            if (ticks == 4740) { cmd(mc, "tp @s 1000 80 1000"); mark("UNLOAD"); }
            if (ticks == 4800) { cmd(mc, "tp @s 0.5 80 -6.5 0 1"); mark("RETRACK"); }
            if (ticks == 4900) { mc.m_91106_().m_120405_(); mark("ENGINE_STOP"); }
            if (ticks == 5040) { System.out.println("AUDIO_QA_COMPLETE"); mc.m_91395_(); }
        }
        if (mode.equals("single") || mode.equals("spawns")) {
            if (ticks == 300) { cmd(mc, "kill @e[type=thelenore:lenore]"); mark("DEATH"); }
            // Switches to survival at y -60 at time 13000, with mob spawning on and a hidden
            // resistance effect of amplifier 4 for 300 seconds, then waits for a natural spawn.
            if (ticks == 350) { cmd(mc, "gamemode survival"); cmd(mc, "tp @s 0.5 -60 -6.5 0 1"); cmd(mc, "effect give @s minecraft:resistance 300 4 true"); cmd(mc, "time set 13000"); cmd(mc, "gamerule doMobSpawning true"); mark("WAIT_NATURAL"); }
            // Scans from tick 361 to 949. The first entity that is a LenoreEntity and passes
            // m_6084_ sets naturalFound, which is never reset, so the search ends for the rest of
            // the run.
            if (ticks > 360 && ticks < 950 && !naturalFound) for (Entity entity : mc.f_91073_.m_104735_()) if (entity instanceof LenoreEntity lenore && lenore.m_6084_()) {
                naturalFound = true; mark("NATURAL distance=" + mc.f_91074_.m_20270_(lenore));
                cmd(mc, "gamemode spectator"); cmd(mc, "gamerule doMobSpawning false");
                // Puts the spectator 7 blocks toward lower z from the found entity, the same
                // offset as the staged setup.
                cmd(mc, "tp @s " + lenore.m_20185_() + " " + lenore.m_20186_() + " " + (lenore.m_20189_() - 7.0) + " 0 1");
                break;
            }
            if (ticks == 950 && !naturalFound) System.out.println("AUDIO_QA_FAIL no natural spawn");
            if (ticks == 1000) { cmd(mc, "kill @e[type=thelenore:lenore]"); cmd(mc, "gamemode creative"); cmd(mc, "tp @s 0.5 80 -2.5 0 60"); cmd(mc, "item replace entity @s weapon.mainhand with thelenore:lenore_spawn_egg"); mark("EGG_PREPARE"); }
            // Aims at the top face of block 0, 79, 0, the centre of the stone floor, and prints
            // the result of the use call.
            if (ticks == 1020) { BlockHitResult hit = new BlockHitResult(new Vec3(0.5, 80, 0.5), Direction.UP, new BlockPos(0, 79, 0), false); System.out.println("AUDIO_QA_EGG_USE " + mc.f_91072_.m_233732_(mc.f_91074_, InteractionHand.MAIN_HAND, hit)); mark("EGG"); }
            if (ticks == 1250) { cmd(mc, "gamemode survival"); mark("PROXIMITY_TRIGGER"); }
            // The final line also records the result of m_91091_ before m_91395_ is called.
            if (ticks == 1430) { mark("AFTER_TRANSFORM activeCries=" + cries.stream().filter(s -> mc.m_91106_().m_120403_(s)).count()); System.out.println("AUDIO_QA_COMPLETE integrated=" + mc.m_91091_()); mc.m_91395_(); }
        }
    }

    private static void spawn(Minecraft mc) { cmd(mc, "summon thelenore:lenore 0.5 80 0.5 {NoAI:1b,Tags:[\"AudioQA\"]}"); }
    private static void mark(String text) { System.out.println("AUDIO_QA_" + text + " t=" + ticks + " ms=" + System.currentTimeMillis()); }
    /**
     * Commands are sent without a leading slash. This needs mc.f_91074_ to be non-null, which the
     * early return in tick ensures for every caller.
     */
    private static void cmd(Minecraft mc, String text) { mc.f_91074_.f_108617_.m_246623_(text); }
}
