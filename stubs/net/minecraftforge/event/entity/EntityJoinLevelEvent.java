// Stand-in for Forge's event fired when an entity joins a level.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityJoinLevelEvent extends EntityEvent {
    public EntityJoinLevelEvent(Entity entity, Level level) { super(entity, level); }
}
