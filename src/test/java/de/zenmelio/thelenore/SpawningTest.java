/*
 * Starts server worlds with players and config text, sets the day time, ticks, and counts the
 * Lenores afterwards. It checks one spawn per night 30 to 64 from a survival player, a quota and
 * night interval kept in the saved ledger across a restart, the rules that block spawning, and the
 * QA log and RunQA steering behind thelenore.qa.
 */
package de.zenmelio.thelenore;

import static org.junit.jupiter.api.Assertions.*;

import de.zenmelio.thelenore.entity.LenoreEntity;
import de.zenmelio.thelenore.world.SpawnLedger;
import java.nio.file.Path;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

class SpawningTest {
    /** Ticks the world from the given day time and returns how many Lenores it holds. */
    private static int spawned(ServerLevel level, long dayTime, int ticks) {
        level.setDayTime(dayTime);
        Host.tick(level, ticks);
        // Counts every Lenore in the level, earlier ones included, so results are totals rather
        // than new spawns.
        return Host.lenores(level).size();
    }

    @Test void oneLenoreSpawnsAtNightOnASafeSiteNearASurvivalPlayer() {
        ServerLevel level = Host.server("").overworld;
        var player = Host.player(level, GameType.SURVIVAL, 0.5, 0.5);
        assertEquals(0, spawned(level, 12_000, 900));
        assertEquals(1, spawned(level, 13_000, 2000));
        LenoreEntity lenore = Host.lenores(level).get(0);
        // The player's x and z are paired with the Lenore's own height, so height drops out and
        // the 30 to 64 check is on horizontal distance.
        double distance = Math.sqrt(lenore.m_20275_(player.m_20185_(), lenore.m_20186_(), player.m_20189_()));
        assertTrue(distance >= 30 && distance <= 64, "distance " + distance);
        assertEquals(64.0, lenore.m_20186_());
        assertEquals(LenoreEntity.CRYING, lenore.state());
    }

    @Test void quotaHoldsPerNightAndAcrossARestart() {
        Path world = Host.world("[spawning]\nmaxPerNight = 2\nintervalNights = 3\n");
        MinecraftServer server = new MinecraftServer(world);
        Host.player(server.overworld, GameType.ADVENTURE, 0.5, 0.5);
        assertEquals(2, spawned(server.overworld, 13_000, 3000));
        server.stop();
        // A second server on the same world folder keeps the quota: at 14_000, still the same
        // night, none spawn.
        server = new MinecraftServer(world);
        Host.player(server.overworld, GameType.SURVIVAL, 0.5, 0.5);
        assertEquals(0, spawned(server.overworld, 14_000, 3000));
        // 37_000 is night 1, within the 3-night interval; 3 * 24_000 + 13_000 = 85_000 falls in
        // night 3, which spawns the full 2 and is the Night the ledger saves.
        assertEquals(0, spawned(server.overworld, 37_000, 3000));
        assertEquals(2, spawned(server.overworld, 3 * 24_000 + 13_000, 3000));
        CompoundTag saved = server.overworld.m_8895_().m_164861_(SpawnLedger::load, SpawnLedger::new, "thelenore_spawn_ledger").m_7176_(new CompoundTag());
        assertEquals(3, saved.m_128454_("Night"));
    }

    @Test void noSpawnWhereARuleSaysNone() {
        ServerLevel level = Host.server("").overworld;
        Host.player(level, GameType.CREATIVE, 0.5, 0.5);
        Host.player(level, GameType.SPECTATOR, 0.5, 0.5);
        assertEquals(0, spawned(level, 13_000, 1000), "creative and spectator only");
        // Peaceful and doMobSpawning share this level; difficulty goes back to NORMAL first so
        // only the game rule blocks the next check.
        level = Host.server("").overworld;
        Host.player(level, GameType.SURVIVAL, 0.5, 0.5);
        level.setDifficulty(Difficulty.PEACEFUL);
        assertEquals(0, spawned(level, 13_000, 1000), "peaceful");
        level.setDifficulty(Difficulty.NORMAL);
        level.m_46469_().set(GameRules.f_46134_, false);
        assertEquals(0, spawned(level, 13_000, 1000), "doMobSpawning false");
        level = Host.server("[spawning]\nenabled = false\n").overworld;
        Host.player(level, GameType.SURVIVAL, 0.5, 0.5);
        assertEquals(0, spawned(level, 13_000, 1000), "disabled");
        level = Host.server("[spawning]\nallowedBiomes = [\"minecraft:forest\"]\n").overworld;
        Host.player(level, GameType.SURVIVAL, 0.5, 0.5);
        assertEquals(0, spawned(level, 13_000, 1000), "biome not allowed");
        // The same level spawns once its biome is forest, so only the biome stopped it before.
        level.setBiome(new ResourceLocation("forest"));
        assertEquals(1, spawned(level, 13_000, 1000), "allowed biome");
    }

    @Test void qaHooksLogNaturalSpawnsAndSteerRunQaLenoresOnlyWhenAsked() {
        for (boolean qa : new boolean[] { false, true }) {
            System.setProperty("thelenore.qa", String.valueOf(qa));
            ServerLevel level = Host.server("").overworld;
            Host.player(level, GameType.SURVIVAL, 0.5, 0.5);
            LenoreEntity runner = Host.lenore(level, 0.5, 20.5, LenoreEntity.HUNTING, 0, 130);
            runner.m_19880_().add("RunQA");
            String out = Host.output(() -> spawned(level, 13_000, 300));
            assertEquals(qa, out.contains("QA_SPAWN reason=NATURAL distance="), out);
            if (qa) {
                // (?s) lets .* cross line breaks, so the distance is cut out of the whole captured
                // output.
                double distance = Double.parseDouble(out.replaceAll("(?s).*distance=([0-9.]+) pos=.*", "$1"));
                assertTrue(distance >= 30 && distance <= 64, out);
            }
            // The RunQA hunter starts at z 20.5, and only with qa on is she steered past -15
            // within the 300 ticks.
            assertEquals(qa, runner.m_20189_() < -15, "z " + runner.m_20189_());
        }
    }
}
