/*
 * Runs server worlds without a client and follows a Lenore's life: game tests gated by
 * thelenore.tests, a hunter's steady hits, hunt sounds and steps against a survival player,
 * vanishing after an idle hunt, and removal in peaceful.
 */
package de.zenmelio.thelenore;

import static org.junit.jupiter.api.Assertions.*;

import de.zenmelio.thelenore.entity.LenoreEntity;
import java.util.Collections;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

class LenoreLifeTest {
    @Test void gameTestServerRunsTheNineGameTestsOnlyWithTheProperty() {
        System.setProperty("thelenore.tests", "false");
        assertArrayEquals(new int[] { 0, 0 }, GameTestServer.runTests());
        System.setProperty("thelenore.tests", "true");
        assertArrayEquals(new int[] { 9, 0 }, GameTestServer.runTests());
    }

    @Test void landedHitsHurtThePlayerAndKeepTheHunterFromVanishing() {
        ServerLevel level = Host.server("").overworld;
        var player = Host.player(level, GameType.SURVIVAL, 12.5, 0.5);
        LenoreEntity lenore = Host.lenore(level, 0.5, 0.5, LenoreEntity.HUNTING, 0, 130);
        int hits = 0;
        for (int t = 0; t < 900; t++) {
            level.tick();
            // Each landed hit takes the player from 20 to 12, so health is put back to 20 straight
            // away, which keeps hits countable and the player alive for 900 ticks.
            if (player.m_21223_() < 20) { assertEquals(12F, player.m_21223_()); hits++; player.m_21153_(20); }
        }
        // With integer division 900 / 24 is 37, so 35 to 38 hits are accepted, about one per 24
        // ticks.
        assertTrue(hits >= 900 / 24 - 2 && hits <= 900 / 24 + 1, "hits " + hits);
        assertFalse(lenore.m_213877_());
        assertSame(player, lenore.m_5448_());
        var hunt = level.sounds.stream().map(Object::toString).filter(s -> s.startsWith("thelenore:hunt")).toList();
        // 900 / 80 + 1 is 12 hunt sounds, starting with hunt_one and alternating.
        assertEquals(900 / 80 + 1, hunt.size());
        for (int i = 0; i < hunt.size(); i++) assertEquals(i % 2 == 0 ? "thelenore:hunt_one" : "thelenore:hunt_two", hunt.get(i));
        // The player starts 12 apart in x; 12 / 1.6 - 1 is 6.5, so at least 7 step sounds.
        assertTrue(Collections.frequency(level.sounds.stream().map(Object::toString).toList(), "thelenore:step") >= 12 / 1.6 - 1);
    }

    @Test void vanishesWithSmokeAfterHuntingWithoutDamageAndIsDiscardedInPeaceful() {
        ServerLevel level = Host.server("").overworld;
        LenoreEntity hunter = Host.lenore(level, 0.5, 0.5, LenoreEntity.HUNTING, 0, 130);
        // No player exists in this world, so the hunter never lands a hit.
        Host.tick(level, 619);
        assertFalse(hunter.m_213877_());
        level.tick();
        assertTrue(hunter.m_213877_());
        assertEquals(36, level.particles.get(ParticleTypes.f_123762_));
        LenoreEntity crying = Host.lenore(level, 0.5, 0.5, LenoreEntity.CRYING, 0, 130);
        level.setDifficulty(Difficulty.PEACEFUL);
        level.tick();
        assertTrue(crying.m_213877_());
        assertFalse(level.entities.contains(crying));
    }
}
