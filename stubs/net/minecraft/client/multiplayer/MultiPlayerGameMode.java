// Stand-in for Minecraft's client game mode: a spawn egg in the main hand spawns its type on the clicked face.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.ForgeEventFactory;

public record MultiPlayerGameMode(Minecraft mc) {
    public InteractionResult m_233732_(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        if (hand != InteractionHand.MAIN_HAND || !(player.mainHand instanceof SpawnEggItem egg)) return InteractionResult.PASS;
        ServerLevel level = mc.server.overworld;
        // Only the top face moves the mob up one block; Minecraft's spawn egg steps out of any
        // solid face.
        BlockPos at = hit.direction() == Direction.UP ? hit.blockPos().offset(0, 1, 0) : hit.blockPos();
        if (!(egg.m_43228_(null).m_20615_(level) instanceof Mob mob)) return InteractionResult.FAIL;
        mob.m_7678_(at.x() + 0.5, at.y(), at.z() + 0.5, 0, 0);
        ForgeEventFactory.onFinalizeSpawn(mob, level, level.m_6436_(at), MobSpawnType.SPAWN_EGG, null, null);
        return !mob.isSpawnCancelled() && level.m_7967_(mob) ? InteractionResult.SUCCESS : InteractionResult.FAIL;
    }
}
