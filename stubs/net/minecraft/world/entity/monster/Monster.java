// Stand-in for Minecraft's hostile mob base.
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Monster extends Mob {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder m_33035_() {
        // Leaves out armor, armor toughness and attack knockback, which Minecraft's monster
        // attributes also hold.
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22279_).add(Attributes.f_22278_).add(Attributes.f_22281_).m_22268_(Attributes.f_22277_, 16.0D);
    }
    @Override public boolean m_8028_() { return true; }
    @Override public SoundSource m_5720_() { return SoundSource.HOSTILE; }
}
