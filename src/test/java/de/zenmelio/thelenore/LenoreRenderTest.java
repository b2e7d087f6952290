/*
 * Draws the client twins of server Lenores with the renderer registered for the Lenore type and
 * checks what the GeckoLib model yields: its class and textures, bone positions, rotations and
 * scales per state and gait, and which animation each controller plays. four() sets up one Lenore
 * per state plus a runner at separate places and ticks them, so the client has caught up before
 * any bone or controller is read.
 */
package de.zenmelio.thelenore;

import static org.junit.jupiter.api.Assertions.*;

import de.zenmelio.thelenore.client.LenoreModel;
import de.zenmelio.thelenore.entity.LenoreEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class LenoreRenderTest {
    @SuppressWarnings("unchecked")
    private static GeoEntityRenderer<LenoreEntity> renderer(Minecraft mc) { return (GeoEntityRenderer<LenoreEntity>) mc.renderers.get(TheLenore.LENORE.get()); }
    /** A client whose own player is creative, so hunting Lenores have no one to chase. */
    private static Minecraft client() {
        Minecraft mc = Host.client();
        mc.serverPlayer.m_143403_(GameType.CREATIVE);
        return mc;
    }
    /** Renders the Lenore's client twin alone and gives the named bone. */
    private static GeoBone bone(Minecraft mc, LenoreEntity lenore, String name) {
        // The render must come right before the read, since the values returned belong to
        // whichever Lenore was drawn last.
        renderer(mc).render(Host.twin(mc, lenore), 0F);
        return renderer(mc).getGeoModel().getBone(name).orElseThrow();
    }
    private static String animation(Minecraft mc, LenoreEntity lenore, String controller) {
        // Gives null when the controller has nothing playing, which the controllers test relies
        // on.
        return Host.twin(mc, lenore).getAnimatableInstanceCache().controllers().stream().filter(c -> c.getName().equals(controller))
                .findFirst().orElseThrow().currentAnimation();
    }

    /** A crying, a growing (progress 0.6), a standing and a running Lenore, 12 ticks on. */
    private static LenoreEntity[] four(Minecraft mc) {
        ServerLevel level = mc.server.overworld;
        // The runner is given a point 52 away along z, from -8.5 to -60.5, through
        // m_21573_().m_26519_; the standing hunter gets no such point.
        LenoreEntity runner = Host.lenore(level, 30.5, -8.5, LenoreEntity.HUNTING, 0, 130);
        runner.m_21573_().m_26519_(30.5, 64, -60.5, 1);
        // 78 / 130 gives the growing Lenore's 0.6 progress.
        LenoreEntity[] all = { Host.lenore(level, 8.5, 0.5, LenoreEntity.CRYING, 0, 130), Host.lenore(level, -8.5, 0.5, LenoreEntity.TRANSFORMING, 78, 130),
                Host.lenore(level, 0.5, 8.5, LenoreEntity.HUNTING, 0, 130), runner };
        Host.tick(mc, 12);
        return all;
    }

    @Test void registeredRendererFindsModelAnimationsAndBothTextures() {
        Minecraft mc = Host.client();
        assertInstanceOf(LenoreModel.class, renderer(mc).getGeoModel());
        LenoreEntity crying = Host.lenore(mc.server.overworld, 8.5, 0.5, LenoreEntity.CRYING, 0, 130);
        // At age 103 of 130, about 0.79 of the way, a transforming Lenore already uses the monster
        // texture.
        LenoreEntity monster = Host.lenore(mc.server.overworld, -8.5, 0.5, LenoreEntity.TRANSFORMING, 103, 130);
        Host.tick(mc, 2);
        assertEquals(TheLenore.id("textures/entity/lenore.png"), renderer(mc).getGeoModel().getTextureResource(Host.twin(mc, crying)));
        assertEquals(TheLenore.id("textures/entity/lenore_monster.png"), renderer(mc).getGeoModel().getTextureResource(Host.twin(mc, monster)));
    }

    @Test void bonesArePosedByStateAndGait() {
        Minecraft mc = client();
        LenoreEntity[] all = four(mc);
        LenoreEntity crying = all[0], growing = all[1], standing = all[2], runner = all[3];
        float forearm = bone(mc, crying, "left_forearm").getRotX();
        assertTrue(forearm >= 2.12F && forearm <= 2.17F, "forearm " + forearm);
        assertEquals(1F, bone(mc, crying, "skirt").getScaleY());
        assertTrue(bone(mc, growing, "skirt").getScaleY() > 1F);
        assertTrue(bone(mc, growing, "left_calf").getPosY() < 0F);
        assertTrue(bone(mc, growing, "neck").getPosY() > 0F);
        // A running root sits more than 1 below the standing 13.2 and her legs differ, while both
        // standing legs stay at 0.
        assertTrue(bone(mc, runner, "root").getPosY() < 13.2F - 1F);
        assertNotEquals(bone(mc, runner, "left_leg").getRotX(), bone(mc, runner, "right_leg").getRotX());
        assertEquals(13.2F, bone(mc, standing, "root").getPosY(), 1e-4);
        assertEquals(0F, bone(mc, standing, "left_leg").getRotX(), 1e-6);
        assertEquals(0F, bone(mc, standing, "right_leg").getRotX(), 1e-6);
        // The model's bones are shared: a crying Lenore drawn after the runner shows none of the runner's hair, strands or hems.
        assertNotEquals(0F, bone(mc, runner, "hair").getRotX());
        for (String name : new String[] { "hair", "left_strand0", "right_hem2" }) assertEquals(0F, bone(mc, crying, name).getRotX(), name);
    }

    @Test void controllersPlayTheAnimationOfEachState() {
        Minecraft mc = client();
        LenoreEntity[] all = four(mc);
        LenoreEntity crying = all[0], growing = all[1], standing = all[2], runner = all[3];
        ServerLevel level = mc.server.overworld;
        assertEquals("animation.lenore.cry", animation(mc, crying, "body"));
        assertEquals("animation.lenore.transform", animation(mc, growing, "body"));
        assertEquals("animation.lenore.idle", animation(mc, standing, "body"));
        assertEquals("animation.lenore.run", animation(mc, runner, "body"));
        assertNull(animation(mc, standing, "attack"));
        assertNull(animation(mc, standing, "hurt"));
        // hurt(1) is far below her 56 health, so she lives and only the hurt controller changes.
        standing.hurt(1);
        Host.tick(mc, 1);
        assertEquals("animation.lenore.hurt", animation(mc, standing, "hurt"));
        // The survival player at z 9.5 is 1 from the standing hunter at 8.5; within 3 ticks her
        // attack animation starts, and 18 ticks later it has ended.
        Host.player(level, GameType.SURVIVAL, 0.5, 9.5);
        Host.tick(mc, 3);
        assertEquals("animation.lenore.attack", animation(mc, standing, "attack"));
        Host.tick(mc, 18);
        assertNull(animation(mc, standing, "attack"));
        // 1000 damage kills the crying Lenore, and her body controller switches to death.
        crying.hurt(1000);
        Host.tick(mc, 1);
        assertEquals("animation.lenore.death", animation(mc, crying, "body"));
    }
}
