/*
 * Runs a scripted client-side visual check when the thelenore.qaServer property holds a server
 * address. It joins that server once, stages one still entity in front of a spectator camera, and
 * saves screenshots while the script drives the entity through a transformation and then a run.
 * The static tick counter starts only once both client fields are non-null, so every scheduled
 * step is timed from arrival in the world. The handler quits after the last step.
 */
package de.zenmelio.thelenore.test;

import de.zenmelio.thelenore.TheLenore;
import de.zenmelio.thelenore.entity.LenoreEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = TheLenore.ID, value = Dist.CLIENT)
public final class ClientVisualTest {
    private static boolean connecting;
    private static int tick, bootTicks;

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        // Unlike the audio check, the address comes from the property itself; if the property is
        // unset, the handler does nothing.
        String address = System.getProperty("thelenore.qaServer");
        if (address == null || event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Once no loading overlay is shown, wait a little and join the test server
        if (!connecting && mc.m_91265_() == null && ++bootTicks > 40) {
            connecting = true;
            mc.f_91066_.f_92126_ = false;
            ConnectScreen.m_278792_(mc.f_91080_, mc, ServerAddress.m_171864_(address), new ServerData("Lenore visual test", address, false), false);
        }
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        ++tick;
        if (tick == 30) {
            mc.f_91066_.f_92062_ = true;
            mc.f_91066_.m_231837_().m_231514_(45);
            command(mc, "gamemode spectator");
            command(mc, "gamerule doDaylightCycle false");
            command(mc, "gamerule doMobSpawning false");
            command(mc, "time set noon");
            mc.f_91066_.f_92126_ = false;
            // The floor reaches from z -30 to 15, wider than in the audio check, to cover the run
            // that starts at z 10.5.
            command(mc, "fill -10 79 -30 10 79 15 minecraft:stone");
            command(mc, "tp @s 0.5 80 -6.5 0 1");
            command(mc, "kill @e[type=thelenore:lenore]");
            command(mc, "summon thelenore:lenore 0.5 80 0.5 {NoAI:1b,Rotation:[180f,0f],Tags:[\"LenoreQA\"]}");
        }
        if (tick == 150) capture(mc, "lenore-crying.png");
        // Targets the entity by its LenoreQA tag; the captures at 215, 265 and 325 fall within the
        // transformation of length 130 started here.
        if (tick == 180) command(mc, "data merge entity @e[tag=LenoreQA,limit=1] {LenoreState:1,TransformationAge:0f,TransformationLength:130}");
        if (tick == 215) capture(mc, "lenore-arms.png");
        if (tick == 265) capture(mc, "lenore-legs.png");
        if (tick == 325) capture(mc, "lenore-monster.png");
        if (tick == 350) {
            command(mc, "kill @e[type=thelenore:lenore]");
            // This entity has no NoAI tag and starts in state 2, unlike the still entity staged
            // earlier.
            command(mc, "summon thelenore:lenore 0.5 80 10.5 {LenoreState:2,Tags:[\"RunQA\"]}");
        }
        // On even ticks from 360 to 398, the player is placed 6 blocks along x and 6 back along z
        // from the runner, facing yaw 45, so the camera follows it.
        if (tick >= 360 && tick < 400 && tick % 2 == 0) command(mc, "execute at @e[tag=RunQA,limit=1] run tp @s ~6 ~ ~-6 45 1");
        // Every fifth tick prints the stride and blend values of each LenoreEntity in the world,
        // using partial tick 0.
        if (tick >= 360 && tick < 400 && tick % 5 == 0) for (Entity entity : mc.f_91073_.m_104735_()) if (entity instanceof LenoreEntity lenore)
            System.out.println("QA_GAIT tick=" + tick + " stride=" + lenore.stride() + " visual=" + lenore.renderStride(0.0F)
                    + " blend=" + lenore.clientRunBlend(0.0F));
        // tick % 3 == 1 picks 370, 373 and so on up to 397, which is ten screenshots in all.
        if (tick >= 370 && tick <= 397 && tick % 3 == 1) capture(mc, "lenore-run-" + tick + ".png");
        if (tick == 425) { System.out.println("LENORE_VISUAL_TEST_COMPLETE"); mc.m_91395_(); }
    }

    private static void command(Minecraft mc, String command) {
        mc.f_91074_.f_108617_.m_246623_(command);
    }

    private static void capture(Minecraft mc, String filename) {
        // The callback prints the text of the message it is handed, prefixed with
        // LENORE_SCREENSHOT.
        Screenshot.m_92295_(mc.f_91069_, filename, mc.m_91385_(), message -> System.out.println("LENORE_SCREENSHOT " + message.getString()));
    }
}
