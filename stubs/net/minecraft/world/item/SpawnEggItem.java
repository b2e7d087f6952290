// Stand-in for Minecraft's spawn egg.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class SpawnEggItem extends Item {
    private final EntityType<? extends Mob> defaultType;
    public SpawnEggItem(EntityType<? extends Mob> type, int background, int highlight, Properties properties) { super(properties); defaultType = type; }
    /**
     * Tag ignored; Minecraft reads an entity id there.
     */
    public EntityType<?> m_43228_(CompoundTag tag) { return defaultType; }
}
