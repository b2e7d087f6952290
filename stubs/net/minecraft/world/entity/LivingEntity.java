// Stand-in for Minecraft's living entity: attributes, synced health, damage and death, ground travel and line of sight.
package net.minecraft.world.entity;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> HEALTH = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    public int f_20916_, deathTime;
    public float absorption, forwardSpeed;
    private float speed;
    private final Map<Attribute, AttributeInstance> attributes;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = AttributeSupplier.BY_TYPE.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes for " + type);
        attributes = supplier.instances();
        m_21153_(m_21233_());
    }
    /**
     * Defines only health, where Minecraft's also defines living flags, effect color, arrow and
     * stinger counts and sleeping position.
     */
    @Override protected void m_8097_() { f_19804_.m_135372_(HEALTH, 1.0F); }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.get(attribute).getValue(); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public float m_21223_() { return f_19804_.m_135370_(HEALTH); }
    public void m_21153_(float health) { f_19804_.m_135381_(HEALTH, Math.max(0F, Math.min(health, m_21233_()))); }
    public float m_6103_() { return absorption; }
    public boolean m_21224_() { return m_21223_() <= 0F; }
    @Override public boolean m_6084_() { return !m_213877_() && !m_21224_(); }
    public void m_7910_(float speed) { this.speed = speed; }

    /** Takes absorption first, then health; creative and spectator players take nothing. */
    public boolean hurt(float amount) {
        // Takes no damage source and skips the armor, effects, invulnerability time and Forge
        // events of Minecraft's hurt, so a hit that passes this check lands in full.
        if (m_9236_().f_46443_ || m_21224_() || this instanceof Player p && (p.m_7500_() || p.m_5833_())) return false;
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        m_21153_(m_21223_() - (amount - absorbed));
        f_20916_ = 10;
        return true;
    }

    @Override public void m_8119_() {
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        if (f_20916_ > 0) f_20916_--;
        if (m_21224_()) { if (++deathTime >= 20 && !m_9236_().f_46443_ && !(this instanceof Player)) m_146870_(); return; }
        if (!m_9236_().f_46443_ && !isNoAi()) { serverAiStep(); m_7023_(new Vec3(0, 0, forwardSpeed * 0.98F)); }
    }
    public boolean isNoAi() { return false; }
    protected void serverAiStep() {}

    /** On the ground the input is turned by the yaw and scaled by the speed; ground friction 0.546, gravity 0.08, drag 0.98. The AI step passes the forward speed damped by 0.98, as Minecraft does. */
    public void m_7023_(Vec3 input) {
        Vec3 v = m_20184_();
        double len = Math.sqrt(input.x * input.x + input.f_82480_ * input.f_82480_ + input.z * input.z);
        // Input counts only on the ground here; Minecraft also applies it in the air at the flying
        // speed.
        if (m_20096_() && len > 1e-4) {
            double scale = speed / Math.max(1, len), sin = Math.sin(Math.toRadians(yRot)), cos = Math.cos(Math.toRadians(yRot));
            v = new Vec3(v.x + (input.x * cos - input.z * sin) * scale, v.f_82480_, v.z + (input.z * cos + input.x * sin) * scale);
            m_20334_(v.x, v.f_82480_, v.z);
        }
        double friction = m_20096_() ? 0.546 : 0.91;
        move(v);
        v = m_20184_();
        m_20334_(v.x * friction, (v.f_82480_ - 0.08) * 0.98, v.z * friction);
    }

    /** False beyond 128 blocks or when a solid block cuts the line between the eyes. */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        double dx = other.x - x, dy = other.getEyeY() - getEyeY(), dz = other.z - z, length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (length > 128) return false;
        // Tests whole block cells every 0.05 blocks, where Minecraft ray-traces block shapes.
        for (double t = 0.05; t < length; t += 0.05)
            if (m_9236_().m_8055_(BlockPos.containing(x + dx * t / length, getEyeY() + dy * t / length, z + dz * t / length)).solid()) return false;
        return true;
    }

    @Override public void m_7380_(CompoundTag tag) { tag.m_128350_("Health", m_21223_()); }
    @Override public void m_7378_(CompoundTag tag) { if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health")); }
}
