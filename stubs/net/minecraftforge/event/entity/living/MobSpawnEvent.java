// Stand-in for Forge's mob spawn events.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;

public class MobSpawnEvent extends LivingEvent {
    public MobSpawnEvent(Mob mob) { super(mob); }
    @Override public Mob getEntity() { return (Mob) super.getEntity(); }

    /** Cancelling it makes the mob's isSpawnCancelled() true. */
    public static class FinalizeSpawn extends MobSpawnEvent {
        private final MobSpawnType type;
        public FinalizeSpawn(Mob mob, MobSpawnType type) { super(mob); this.type = type; }
        public MobSpawnType getSpawnType() { return type; }
    }
}
