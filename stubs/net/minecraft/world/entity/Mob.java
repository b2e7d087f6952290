// Stand-in for Minecraft's mob: goals, navigation, look control, target, melee and the NoAI flag.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public int f_21364_ = 5;
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl look = new LookControl(this);
    private LivingEntity target;
    private boolean noAi, spawnCancelled;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) m_8099_();
    }
    protected void m_8099_() {}
    /**
     * Ticks goals, navigation and look only; Minecraft also runs sensing, the target selector and
     * the move and jump controls here.
     */
    @Override protected void serverAiStep() { f_21345_.tick(); navigation.tick(); look.tick(); }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    @Override public boolean isNoAi() { return noAi; }
    public PathNavigation m_21573_() { return navigation; }
    public LookControl m_21563_() { return look; }
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    /** Hurts the target by the attack damage attribute. */
    public boolean m_7327_(Entity target) { return target instanceof LivingEntity living && living.hurt((float) m_21133_(Attributes.f_22281_)); }
    public boolean m_6785_(double distance) { return true; }
    public boolean m_8028_() { return false; }
    protected SoundEvent m_7515_() { return null; }
    public boolean isSpawnCancelled() { return spawnCancelled; }
    public void setSpawnCancelled(boolean cancelled) { spawnCancelled = cancelled; }
    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128379_("NoAI", noAi); }
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); m_21557_(tag.m_128471_("NoAI")); }
}
