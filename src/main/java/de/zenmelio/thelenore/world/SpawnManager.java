/*
 * Tries, every 100 ticks during scheduled nights, to place one Lenore entity near a randomly
 * chosen valid player. The saved SpawnLedger enforces the per-night limit. Sampled positions must
 * pass safeSite, the biome list and a player-distance check, and the ledger count rises only after
 * the level accepts the entity.
 */
package de.zenmelio.thelenore.world;

import de.zenmelio.thelenore.LenoreConfig;
import de.zenmelio.thelenore.TheLenore;
import de.zenmelio.thelenore.entity.LenoreEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class SpawnManager {
    @SubscribeEvent
    public void tick(TickEvent.LevelTickEvent event) {
        // Runs only in the END phase, on a ServerLevel whose dimension is Level.f_46428_, when
        // m_46467_ is a multiple of 100.
        if (event.phase != TickEvent.Phase.END
                || !(event.level instanceof ServerLevel level)
                || level.m_46472_() != Level.f_46428_
                || level.m_46467_() % 100 != 0) {
            return;
        }

        if (!LenoreConfig.NATURAL.get() || level.m_46791_() == Difficulty.PEACEFUL
                || !level.m_46469_().m_46207_(GameRules.f_46134_)) {
            return;
        }

        long time = level.m_46468_();
        if (!SpawnLedger.scheduled(time, LenoreConfig.INTERVAL.get(), LenoreConfig.FIRST_NIGHT.get())) {
            return;
        }

        // The ledger is stored per level under the key thelenore_spawn_ledger and is built by
        // SpawnLedger::load or SpawnLedger::new.
        var ledger = level.m_8895_().m_164861_(SpawnLedger::load, SpawnLedger::new, "thelenore_spawn_ledger");
        // Dividing by 24000 gives the same day index that scheduled tests, so each scheduled night
        // keeps its own count.
        if (!ledger.maySpawn(time / 24000L, LenoreConfig.MAX_SPAWNS.get())) {
            return;
        }

        var targets = level.m_6907_().stream().filter(LenoreEntity::validPlayer).toList();
        if (targets.isEmpty()) {
            return;
        }

        var target = targets.get(level.f_46441_.m_188503_(targets.size()));
        // min is at least 30 and max is at least min. With configured values of 10 and 20, both
        // become 30, so every sample lies at distance 30.
        double min = Math.max(30.0D, LenoreConfig.MIN_DISTANCE.get());
        double max = Math.max(min, LenoreConfig.MAX_DISTANCE.get());

        for (int attempt = 0; attempt < 12; attempt++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
            double distance = min + level.f_46441_.m_188500_() * (max - min);
            // Flooring keeps negative coordinates right: -0.5 becomes block -1, where a plain cast
            // would give 0.
            int x = (int) Math.floor(target.m_20185_() + Math.cos(angle) * distance);
            int z = (int) Math.floor(target.m_20189_() + Math.sin(angle) * distance);
            LevelChunk chunk = level.m_7726_().m_7131_(x >> 4, z >> 4);

            if (chunk == null) {
                continue;
            }

            // x & 15 gives the column inside the chunk even for negative x; for example, x = -1 is
            // column 15 of chunk -1.
            int y = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x & 15, z & 15) + 1;
            var cell = new BlockPos(x, y, z);
            if (!safeSite(level, cell)) {
                continue;
            }

            String biome = level.m_204166_(cell).m_203543_().map(k -> k.m_135782_().toString()).orElse("");
            // An empty biome list allows every biome, including an unknown one that maps to the
            // empty string.
            if (!LenoreConfig.BIOMES.get().isEmpty() && !LenoreConfig.BIOMES.get().contains(biome)) {
                continue;
            }
            if (level.m_6907_().stream().filter(p -> p.m_6084_() && !p.m_5833_())
                    .anyMatch(p -> p.m_20275_(x + .5D, y, z + .5D) < min * min)) {
                continue;
            }

            var lenore = TheLenore.LENORE.get().m_20615_(level);
            if (lenore == null) {
                return;
            }
            lenore.m_7678_(x + .5D, y, z + .5D, level.f_46441_.m_188501_() * 360F, 0F);
            if (ForgeEventFactory.checkSpawnPosition(lenore, level, MobSpawnType.NATURAL)) {
                ForgeEventFactory.onFinalizeSpawn(lenore, level, level.m_6436_(cell), MobSpawnType.NATURAL, null, null);
                // Only an accepted spawn is counted; a rejected one falls through to the next
                // attempt.
                if (!lenore.isSpawnCancelled() && level.m_7967_(lenore)) {
                    ledger.spawned();
                    return;
                }
            }
        }
    }

    public static boolean safeSite(ServerLevel level, BlockPos cell) {
        if (cell.m_123342_() < level.m_141937_() + 1 || cell.m_123342_() + 4 >= level.m_151558_()) {
            return false;
        }
        // Every chunk covering x and z within one block of the cell must be present.
        for (int cx = (cell.m_123341_() - 1) >> 4; cx <= (cell.m_123341_() + 1) >> 4; cx++) {
            for (int cz = (cell.m_123343_() - 1) >> 4; cz <= (cell.m_123343_() + 1) >> 4; cz++) {
                if (level.m_7726_().m_7131_(cx, cz) == null) {
                    return false;
                }
            }
        }

        var box = new AABB(cell.m_123341_() + .175D, cell.m_123342_(), cell.m_123343_() + .175D,
                cell.m_123341_() + .825D, cell.m_123342_() + 3.1D, cell.m_123343_() + .825D);
        // The 0.65-wide, 3.1-tall box must pass m_61935_, m_45772_ and fail m_46855_. The block
        // below the cell must pass m_60783_ facing up and m_76178_ on its fluid state.
        return level.m_6857_().m_61935_(box)
                && level.m_8055_(cell.m_7495_()).m_60783_(level, cell.m_7495_(), Direction.UP)
                && level.m_6425_(cell.m_7495_()).m_76178_()
                && !level.m_46855_(box)
                && level.m_45772_(box);
    }
}
