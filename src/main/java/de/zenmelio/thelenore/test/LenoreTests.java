/*
 * Game tests covering LenoreEntity, SpawnLedger and EncounterClock, each a static method taking a
 * GameTestHelper. Most tests spawn a Lenore at relative position (3, 1, 3). They often force its
 * state by passing m_7378_ a CompoundTag holding an int LenoreState, then register callbacks with
 * m_177306_ keyed to tick counts. Conditions go to m_246336_ and m_277053_ along with failure
 * messages. Every test ends with m_177412_, in most cases after calling m_146870_ on the entities
 * it created, and two tests use only the ledger and clock with no entity in the world.
 */
package de.zenmelio.thelenore.test;

import com.mojang.authlib.GameProfile;

import de.zenmelio.thelenore.TheLenore;
import de.zenmelio.thelenore.entity.EncounterClock;
import de.zenmelio.thelenore.entity.LenoreEntity;
import de.zenmelio.thelenore.world.SpawnLedger;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * With prefixing turned off, the template names given in each test, such as empty and runway, are
 * used as written under the TheLenore.ID namespace.
 */
@PrefixGameTestTemplate(false)
public final class LenoreTests {
    @GameTest(templateNamespace = TheLenore.ID, m_177046_ = "empty", m_177042_ = 650)
    public static void exact_620_tick_despawn(final GameTestHelper helper) {
        final LenoreEntity lenore = helper.m_177176_(TheLenore.LENORE.get(), new BlockPos(3, 1, 3));
        // The state is set by handing m_7378_ a tag holding only LenoreState, and the speed and
        // sight tests repeat the same three lines.
        final CompoundTag hunt = new CompoundTag();
        hunt.m_128405_("LenoreState", LenoreEntity.HUNTING);
        lenore.m_7378_(hunt);
        // The callbacks at 618 and 621 sit one on each side of the 620 named in their messages:
        // the first needs m_213877_ false and the second needs it true, so removal has to land in
        // that narrow window.
        helper.m_177306_(618, () -> helper.m_277053_(lenore.m_213877_(), "Despawned before 620 hunt ticks"));
        helper.m_177306_(621, () -> {
            helper.m_246336_(lenore.m_213877_(), "Not removed after 620 hunt ticks");
            helper.m_177412_();
        });
    }

    @GameTest(templateNamespace = TheLenore.ID, m_177046_ = "empty")
    public static void idle_mob_stays_and_cannot_hit(final GameTestHelper helper) {
        final LenoreEntity lenore = helper.m_177176_(TheLenore.LENORE.get(), new BlockPos(3, 1, 3));
        // Only the horizontal start coordinates are kept, so the later drift check ignores any
        // vertical settling.
        final double originX = lenore.m_20185_();
        final double originZ = lenore.m_20189_();
        final Player victim = helper.m_246554_();
        // The victim is one block away on x at the Lenore's own height, so the m_7327_ result,
        // which must be false, is not down to distance.
        victim.m_6034_(originX + 1.0, lenore.m_20186_(), originZ);
        helper.m_277053_(lenore.m_7327_(victim), "Crying Lenore attacks");
        helper.m_177306_(30, () -> {
            // Math.hypot gives horizontal drift: 0.01 on both x and z is about 0.014 and passes,
            // while 0.02 on x alone fails.
            helper.m_246336_(Math.hypot(lenore.m_20185_() - originX, lenore.m_20189_() - originZ) < 0.02, "Crying Lenore wanders");
            lenore.m_146870_();
            helper.m_177412_();
        });
    }

    @GameTest(templateNamespace = TheLenore.ID, m_177046_ = "runway", m_177042_ = 130, m_177043_ = "speed")
    public static void measured_running_speed(final GameTestHelper helper) {
        // Places one block type at y=0 and another over y=1 to 5 across a 52 by 8 area, which
        // covers the run from x=3 to the goal at x=45.
        for (int x = 0; x < 52; x++) {
            for (int z = 0; z < 8; z++) {
                helper.m_177245_(new BlockPos(x, 0, z), Blocks.f_50069_);
                for (int y = 1; y < 6; y++) {
                    helper.m_177245_(new BlockPos(x, y, z), Blocks.f_50016_);
                }
            }
        }
        LenoreEntity lenore = helper.m_177176_(TheLenore.LENORE.get(), new BlockPos(3, 1, 3));
        CompoundTag hunt = new CompoundTag();
        hunt.m_128405_("LenoreState", LenoreEntity.HUNTING);
        lenore.m_7378_(hunt);
        BlockPos goal = helper.m_177449_(new BlockPos(45, 1, 3));
        // This is a one-element array because the 30 callback's lambda can't assign a captured
        // local, and the 110 callback reads the value back.
        double[] startX = new double[1];
        // Schedules ten diagnostic prints, at 20, 30 and so on up to 110, for reading alongside
        // the speed result.
        for (int tick = 20; tick <= 110; tick += 10) {
            helper.m_177306_(tick, () -> System.out.println("LENORE_MOVE " + lenore.m_20182_()
                                                                        + " speed=" + lenore.m_21133_(Attributes.f_22279_)
                                                                        + " velocity=" + lenore.m_20184_()
                                                                        + " navdone=" + lenore.m_21573_().m_26571_()
            ));
        }
        // At 3, well before measuring starts at 30, this logs the start context and requires
        // m_26519_ toward the goal to return true.
        helper.m_177306_(3, () -> {
            System.out.println("LENORE_PATH from=" + lenore.m_20182_()
                                       + " to=" + goal
                                       + " health=" + lenore.m_21223_()
                                       + " state=" + lenore.state()
                                       + " ground=" + lenore.m_20096_()
                                       + " floor=" + helper.m_177100_().m_8055_(lenore.m_20183_().m_7495_())
                                       + " goalFloor=" + helper.m_177100_().m_8055_(goal.m_7495_()));
            // Adding 0.5 on x and z aims at the centre of the goal block, while y is used
            // unchanged.
            helper.m_246336_(lenore.m_21573_().m_26519_(goal.m_123341_() + 0.5, goal.m_123342_(), goal.m_123343_() + 0.5, 1.0), "No runway path");
        });
        helper.m_177306_(30, () -> startX[0] = lenore.m_20185_());
        helper.m_177306_(110, () -> {
            // The window from 30 to 110 spans 80 ticks, which is 4 seconds at the standard 20
            // ticks per second, hence the divisor: an x gain of 26.88 gives 6.72.
            double bps = (lenore.m_20185_() - startX[0]) / 4.0;
            System.out.println("LENORE_SPEED blocks_per_second=" + bps);
            // The bounds are 6.72 × 0.95 = 6.384 and 6.72 × 1.05 = 7.056, rounded to two places.
            helper.m_246336_(bps > 6.38 && bps < 7.06, "Measured speed outside 6.72 +/-5%: " + bps);
            lenore.m_146870_();
            helper.m_177412_();
        });
    }

    @GameTest(templateNamespace = TheLenore.ID, m_177046_ = "runway", m_177042_ = 180, m_177043_ = "sight")
    public static void hunt_range_walls_and_visibility_memory(final GameTestHelper helper) {
        // This is the speed test's layout but 48 long, which fits the player near x=42 and the
        // wall at x=20 between the two entities.
        for (int x = 0; x < 48; x++) {
            for (int z = 0; z < 8; z++) {
                helper.m_177245_(new BlockPos(x, 0, z), Blocks.f_50069_);
                for (int y = 1; y < 6; y++) {
                    helper.m_177245_(new BlockPos(x, y, z), Blocks.f_50016_);
                }
            }
        }
        FakePlayer player = new FakePlayer(helper.m_177100_(), new GameProfile(UUID.randomUUID(), "SightTest"));
        player.m_143403_(GameType.SURVIVAL);
        LenoreEntity lenore = helper.m_177176_(TheLenore.LENORE.get(), new BlockPos(3, 1, 3));
        CompoundTag hunt = new CompoundTag();
        hunt.m_128405_("LenoreState", LenoreEntity.HUNTING);
        lenore.m_7378_(hunt);
        lenore.m_21557_(true);
        // At 39.2 blocks the player is just beyond the 39.0 checked at the end, so no target may
        // be held at 15.
        player.m_6034_(lenore.m_20185_() + 39.2, lenore.m_20186_(), lenore.m_20189_());
        helper.m_177100_().m_8834_(player);

        // The move to 38.8 and the closing of the wall happen in one callback, so the player is
        // never in range with a clear line before the 30 check.
        helper.m_177306_(15, () -> {
            helper.m_246336_(lenore.m_5448_() == null, "Detected beyond 39 blocks");
            player.m_6034_(lenore.m_20185_() + 38.8, lenore.m_20186_(), lenore.m_20189_());
            // Build a complete wall across the runway.
            for (int y = 1; y < 6; y++) {
                // The wall fills y=1 to 5 and z=0 to 7, the whole cleared cross-section, leaving
                // no gap.
                for (int z = 0; z < 8; z++) {
                    helper.m_177245_(new BlockPos(20, y, z), Blocks.f_50069_);
                }
            }
        });
        helper.m_177306_(30, () -> {
            helper.m_246336_(lenore.m_5448_() == null, "Acquired through a closed wall");
            // Opening the wall at 30 gives a clear line for the 15 ticks before the 45 check,
            // which must then find the player as m_5448_.
            for (int y = 1; y < 6; y++) {
                for (int z = 0; z < 8; z++) {
                    helper.m_177245_(new BlockPos(20, y, z), Blocks.f_50016_);
                }
            }
        });
        helper.m_177306_(45, () -> {
            helper.m_246336_(lenore.m_5448_() == player, "Visible player at 38.8 blocks not acquired");
            // Closing the wall again at 45 starts the occlusion that the 65 and 125 checks time.
            for (int y = 1; y < 6; y++) {
                for (int z = 0; z < 8; z++) {
                    helper.m_177245_(new BlockPos(20, y, z), Blocks.f_50069_);
                }
            }
        });
        helper.m_177306_(65, () -> {
            // Requiring m_142582_ to be false first shows the wall really blocks the line, so the
            // target check that follows measures memory.
            helper.m_277053_(lenore.m_142582_(player), "Occlusion fixture has an unobstructed ray");
            helper.m_246336_(lenore.m_5448_() == player, "Brief occlusion lost target immediately");
        });
        helper.m_177306_(125, () -> {
            System.out.println("QA_SIGHT_END mob=" + lenore.m_20182_()
                                       + " player=" + player.m_20182_()
                                       + " visible=" + lenore.m_142582_(player)
                                       + " target=" + lenore.m_5448_()
                                       + " time=" + lenore.m_9236_().m_46467_()
            );
            // Occlusion began at 45, so it has lasted 20 ticks at 65 and 80 ticks (4 seconds) by
            // 125. Holding at 20 and dropping by 80 places the limit between the two, which fits
            // the 60 ticks of the message.
            helper.m_246336_(lenore.m_5448_() == null, "Occlusion memory exceeded three seconds");
            helper.m_246336_(lenore.m_21133_(Attributes.f_22277_) == 39.0, "Wrong follow range");
            lenore.m_146870_();
            player.m_146870_();
            helper.m_177412_();
        });
    }

    @GameTest(templateNamespace = TheLenore.ID, m_177046_ = "empty")
    public static void default_form_attributes_and_egg(final GameTestHelper helper) {
        final LenoreEntity lenore = helper.m_177176_(TheLenore.LENORE.get(), new BlockPos(3, 1, 3));
        helper.m_177306_(2, () -> {
            helper.m_246336_(lenore.state() == LenoreEntity.CRYING, "New entity must cry");
            helper.m_246336_(lenore.m_21233_() == 56.0f, "Incorrect max health");
            helper.m_246336_(lenore.m_21133_(Attributes.f_22281_) == 8.0, "Incorrect base damage");
            // The pattern variable egg is bound only when instanceof succeeds, and && keeps
            // m_43228_ from running otherwise.
            helper.m_246336_(TheLenore.EGG.get() instanceof SpawnEggItem egg
                    && egg.m_43228_(null) == TheLenore.LENORE.get(), "Egg does not spawn Lenore");
            helper.m_246336_(lenore.m_20206_() < 2.0f, "Initial hitbox is not human sized");
            lenore.m_146870_();
            helper.m_177412_();
        });
    }

    @GameTest(templateNamespace = TheLenore.ID, m_177046_ = "empty", m_177042_ = 160)
    public static void transformation_survives_reload_and_is_nonviolent(final GameTestHelper helper) {
        final LenoreEntity lenore = helper.m_177176_(TheLenore.LENORE.get(), new BlockPos(3, 1, 3));
        final CompoundTag data = new CompoundTag();
        // A length of 130 at age 50 leaves 80 to go. If age rises by one per tick, the 30 callback
        // sees about 80 and must still be transforming, while the 82 callback sees about 132 and
        // must be hunting.
        data.m_128405_("LenoreState", LenoreEntity.TRANSFORMING);
        data.m_128405_("TransformationLength", 130);
        data.m_128350_("TransformationAge", 50.0f);
        // The initiator is a random UUID that only has to survive the save round trip.
        data.m_128362_("Initiator", UUID.randomUUID());
        lenore.m_7378_(data);

        final Player victim = helper.m_246554_();
        victim.m_6034_(lenore.m_20185_() + 1.0, lenore.m_20186_(), lenore.m_20189_());
        helper.m_277053_(lenore.m_7327_(victim), "Transformation can attack");

        helper.m_177306_(30, () -> {
            helper.m_246336_(lenore.state() == LenoreEntity.TRANSFORMING, "Hunt started too early");
            final CompoundTag saved = new CompoundTag();
            // The copy is made by m_20615_ and never added to the level, so comparing
            // progress(0.0f) and initiator() tests only what the tag carries.
            lenore.m_7380_(saved);
            final LenoreEntity reloaded = TheLenore.LENORE.get().m_20615_(helper.m_177100_());
            reloaded.m_7378_(saved);
            helper.m_246336_(Math.abs(reloaded.progress(0.0f) - lenore.progress(0.0f)) < 0.02, "Reload reset growth");
            helper.m_246336_(reloaded.initiator().equals(lenore.initiator()), "Initiator lost on reload");
        });
        helper.m_177306_(82, () -> {
            helper.m_246336_(lenore.state() == LenoreEntity.HUNTING, "Hunt did not start after 130 ticks");
            // Above 3.0 here, against the under-2.0 height required of a new entity in
            // default_form_attributes_and_egg.
            helper.m_246336_(lenore.m_20206_() > 3.0f, "Hitbox did not grow");
            lenore.m_146870_();
            helper.m_177412_();
        });
    }

    @GameTest(templateNamespace = TheLenore.ID, m_177046_ = "empty")
    public static void schedule_and_persistent_quota(final GameTestHelper helper) {
        // 13,000 and 133,000 differ by 120,000, which is five spans of 24,000 and matches the
        // argument 5, so both are accepted. 37,000 is a single span past 13,000 and is refused.
        helper.m_246336_(SpawnLedger.scheduled(13_000L, 5, true), "First night not eligible");
        helper.m_277053_(SpawnLedger.scheduled(37_000L, 5, true), "Night two eligible");
        helper.m_246336_(SpawnLedger.scheduled(133_000L, 5, true), "Night six not eligible");
        // 24,000 falls between 13,000 and 37,000 and must also be refused.
        helper.m_277053_(SpawnLedger.scheduled(24_000L, 5, true), "Skipped night forces a morning spawn");
        // With false as the third argument, the same 13,000 that passed with true is refused.
        helper.m_277053_(SpawnLedger.scheduled(13_000L, 5, false), "First-night setting ignored");

        SpawnLedger ledger = new SpawnLedger();
        // The second argument stays 1 throughout, while the first goes 0, 0, 5, 0.
        helper.m_246336_(ledger.maySpawn(0L, 1), "Initial quota unavailable");
        ledger.spawned();
        // The ledger goes through m_7176_ and SpawnLedger.load, so the refusal that follows has to
        // come from state stored in the tag.
        ledger = SpawnLedger.load(ledger.m_7176_(new CompoundTag()));
        helper.m_277053_(ledger.maySpawn(0L, 1), "Restart duplicated a spawn");
        helper.m_246336_(ledger.maySpawn(5L, 1), "Next night blocked");
        ledger.spawned();
        // After a spawn recorded at 5, asking for 0 must fail, so a value below one already used
        // does not count as new.
        helper.m_277053_(ledger.maySpawn(0L, 1), "Clock rollback duplicated an old night");
        helper.m_177412_();
    }

    @GameTest(templateNamespace = TheLenore.ID, m_177046_ = "empty")
    public static void consecutive_player_exposure(final GameTestHelper helper) {
        final EncounterClock clock = new EncounterClock();
        final UUID first = UUID.randomUUID();
        final UUID second = UUID.randomUUID();

        // 99 calls for the first player, each with threshold 100, all stay short of triggering.
        for (int i = 0; i < 99; i++) {
            helper.m_246336_(clock.tick(List.of(first), 100).isEmpty(), "Triggered before 100 ticks");
        }
        // Switching players must start a fresh count instead of carrying the first player's 99
        // over to a 100th.
        helper.m_246336_(clock.tick(List.of(second), 100).isEmpty(), "A different player inherited exposure");
        for (int i = 0; i < 98; i++) {
            helper.m_246336_(clock.tick(List.of(second), 100).isEmpty(), "Second player triggered early");
        }
        // The first tick above plus 98 more makes 99, so this call is the 100th consecutive tick.
        helper.m_246336_(clock.tick(List.of(second), 100).orElseThrow().equals(second), "100th consecutive tick missing");
        // An empty list breaks the run, so the next call for the second player counts from one
        // again and must come back empty.
        clock.tick(List.of(), 100);
        helper.m_246336_(clock.tick(List.of(second), 100).isEmpty(), "Leaving did not reset timer");
        helper.m_177412_();
    }

    @GameTest(templateNamespace = TheLenore.ID, m_177046_ = "empty", m_177042_ = 270, m_177043_ = "player")
    public static void server_player_triggers_once_after_100_ticks(final GameTestHelper helper) {
        final FakePlayer player = new FakePlayer(helper.m_177100_(), new GameProfile(UUID.randomUUID(), "LenoreTest"));
        player.m_143403_(GameType.SURVIVAL);
        final LenoreEntity lenore = helper.m_177176_(TheLenore.LENORE.get(), new BlockPos(3, 1, 3));
        // The player is three blocks off on x at the same height.
        player.m_6034_(lenore.m_20185_() + 3.0, lenore.m_20186_(), lenore.m_20189_());
        helper.m_177100_().m_8834_(player);

        // 98 and 102 bracket the 100 in the messages: still crying before, and transforming with
        // this player's UUID as initiator after.
        helper.m_177306_(98, () -> helper.m_246336_(lenore.state() == LenoreEntity.CRYING, "Player triggered before 100 ticks"));
        helper.m_177306_(102, () -> {
            helper.m_246336_(lenore.state() == LenoreEntity.TRANSFORMING, "Player did not trigger transformation");
            helper.m_246336_(player.m_20148_().equals(lenore.initiator()), "Wrong initiating player");
            // Moving the player 20 blocks away must not cancel or restart the transformation, and
            // the 233 check comes 131 ticks after this move.
            player.m_6034_(lenore.m_20185_() + 20.0, lenore.m_20186_(), lenore.m_20189_());
        });
        helper.m_177306_(233, () -> {
            helper.m_246336_(lenore.state() == LenoreEntity.HUNTING, "Leaving cancelled or restarted transformation");
            lenore.m_146870_();
            player.m_146870_();
            helper.m_177412_();
        });
    }
}
