/*
 * Two Forge event handlers that do nothing unless the JVM system property thelenore.qa is true,
 * because Boolean.getBoolean reads system properties. The first prints each finalized Lenore spawn
 * with its spawn type, its position and the distance to the nearest player that passes the filter.
 * The second, at the end of each server level tick, sends Lenores tagged RunQA toward fixed
 * coordinates.
 */
package de.zenmelio.thelenore.test;

import de.zenmelio.thelenore.TheLenore;
import de.zenmelio.thelenore.entity.LenoreEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = TheLenore.ID)
public final class QAEvents {
    @SubscribeEvent
    public static void spawned(final MobSpawnEvent.FinalizeSpawn event) {
        if (Boolean.getBoolean("thelenore.qa") && event.getEntity() instanceof final LenoreEntity lenore) {
            final double distance = lenore.m_9236_().m_6907_().stream()
                                          .filter(player -> player.m_6084_() && !player.m_5833_())
                                          .mapToDouble(player -> player.m_20270_(lenore)).min().orElse(-1.0);
            System.out.println("QA_SPAWN reason=" + event.getSpawnType() + " distance=" + distance + " pos="
                                       + lenore.m_20182_());
        }
    }

    @SubscribeEvent
    public static void tick(final TickEvent.LevelTickEvent event) {
        if (Boolean.getBoolean("thelenore.qa") && event.phase == TickEvent.Phase.END
                && event.level instanceof final ServerLevel level) {
            // Only Lenore-type entities whose m_19880_ contains RunQA are driven, and all others
            // are left alone.
            level.m_143280_(TheLenore.LENORE.get(), entity -> entity.m_19880_().contains("RunQA"))
                    .forEach(entity -> {
                        // m_26519_ toward (0.5, 80, -18.5) is reissued only when f_19797_ is a
                        // multiple of 10, not on every tick.
                        if (entity.f_19797_ % 10 == 0) {
                            entity.m_21573_().m_26519_(.5, 80, -18.5, 1);
                        }
                    });
        }
    }
}
