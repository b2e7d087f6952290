// Stand-in for Forge's spawn egg that resolves its entity type lazily.
package net.minecraftforge.common;

import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;

public class ForgeSpawnEggItem extends SpawnEggItem {
    private final Supplier<? extends EntityType<? extends Mob>> type;
    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int background, int highlight, Item.Properties properties) {
        super(null, background, highlight, properties);
        this.type = type;
    }
    /**
     * Tag ignored; Forge first lets an entity id in the tag decide.
     */
    @Override public EntityType<?> m_43228_(CompoundTag tag) { return type.get(); }
}
