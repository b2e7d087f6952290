// Stand-in for Forge's spawn hooks.
package net.minecraftforge.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

public class ForgeEventFactory {
    /** The mob's box is free of blocks and it stands on a solid block. */
    public static boolean checkSpawnPosition(Mob mob, ServerLevel level, MobSpawnType type) {
        AABB box = mob.getBoundingBox();
        return level.m_45772_(box) && level.m_8055_(mob.m_20183_().m_7495_()).solid();
    }
    public static void onFinalizeSpawn(Mob mob, ServerLevel level, DifficultyInstance difficulty, MobSpawnType type, Object groupData, CompoundTag tag) {
        if (MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(mob, type))) mob.setSpawnCancelled(true);
    }
}
