/*
 * Keeps a saved record of the latest night index seen and how many spawns it has had, so a
 * per-night limit survives saves. The static scheduled method separately decides from the day time
 * whether a night window is open.
 */
package de.zenmelio.thelenore.world;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public final class SpawnLedger extends SavedData {
    /**
     * Starts at -1 so that night 0 counts as newer on the first check and resets the count.
     */
    private long night = -1;
    private int count;

    public static SpawnLedger load(CompoundTag tag) {
        var ledger = new SpawnLedger();
        ledger.night = tag.m_128454_("Night");
        ledger.count = Math.max(0, tag.m_128451_("Count"));

        return ledger;
    }

    public boolean maySpawn(long requestedNight, int limit) {
        if (requestedNight < night) {
            return false;
        }
        if (requestedNight > night) {
            night = requestedNight;
            count = 0;
            m_77762_();
        }

        return count < limit;
    }

    public void spawned() {
        count++;
        m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128356_("Night", night);
        tag.m_128405_("Count", count);

        return tag;
    }

    public static boolean scheduled(long dayTime, int interval, boolean firstNight) {
        if (dayTime < 0) {
            return false;
        }

        // For dayTime 13500 with interval 1, day is 0 and time is 13500, so the window is open
        // only when firstNight is set.
        long day = dayTime / 24000L;
        long time = dayTime % 24000L;

        // Night spans ticks 13000 to 23000 of every interval-th day.
        return time >= 13000L && time < 23000L
                && day % interval == 0 && (day > 0 || firstNight);
    }
}
