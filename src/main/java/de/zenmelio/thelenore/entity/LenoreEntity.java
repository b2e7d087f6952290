/*
 * Runs a three-stage monster whose stage is kept in synced entity data: while CRYING, valid
 * players within the configured radius are passed to an EncounterClock each tick, and when it
 * yields a UUID the entity records that player and starts TRANSFORMING. The transformation is
 * timed from a stored world-time start and length, after which the entity switches to HUNTING.
 * While hunting, the tick picks player targets, alternates hunt sounds, lands hits, advances a
 * stride phase and vanishes after too long without damaging a player. HuntGoal starts attacks by
 * writing ATTACK_START, and the GeckoLib controllers, the height and the saved tag all derive from
 * the same state and timestamps.
 */
package de.zenmelio.thelenore.entity;

import de.zenmelio.thelenore.LenoreConfig;
import de.zenmelio.thelenore.TheLenore;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class LenoreEntity extends Monster implements GeoEntity {
    /**
     * The save loader clamps the stored stage to CRYING..HUNTING, so these values must stay
     * contiguous.
     */
    public static final int CRYING = 0;
    public static final int TRANSFORMING = 1;
    public static final int HUNTING = 2;
    private static final EntityDataAccessor<Integer> STATE =
            SynchedEntityData.m_135353_(LenoreEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Ages are computed as current world time minus these start times, so clients can derive
     * transformation and attack progress without an update every tick.
     */
    private static final EntityDataAccessor<Long> TRANSFORM_START =
            SynchedEntityData.m_135353_(LenoreEntity.class, EntityDataSerializers.f_244073_);
    private static final EntityDataAccessor<Integer> TRANSFORM_LENGTH =
            SynchedEntityData.m_135353_(LenoreEntity.class, EntityDataSerializers.f_135028_);
    /**
     * The default of -100 makes attackAge start near 100, so neither the attack animation (age
     * below 16) nor the hit (age exactly 8) fires before the first real attack.
     */
    private static final EntityDataAccessor<Long> ATTACK_START =
            SynchedEntityData.m_135353_(LenoreEntity.class, EntityDataSerializers.f_244073_);
    /**
     * Accumulated walking phase: each 1.6 blocks of ground movement adds π.
     */
    private static final EntityDataAccessor<Float> STRIDE =
            SynchedEntityData.m_135353_(LenoreEntity.class, EntityDataSerializers.f_135029_);

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Fed each CRYING tick and cleared once a transformation begins.
     */
    private final EncounterClock exposure = new EncounterClock();
    /**
     * The UUID that triggered the transformation; selectTarget prefers this player, and it is
     * saved with the entity.
     */
    private UUID initiator;
    /**
     * Hunting ticks since the last hit that lowered a player's summed m_21223_ and m_6103_;
     * reaching DESPAWN_TICKS makes the entity vanish.
     */
    private int withoutDamage;
    private int huntSoundTicks;
    private int attackCooldown;
    private boolean nextHuntSoundTwo;
    private boolean configured;
    private double stepDistance;

    public static final double HUNT_RANGE = 39.0D;
    /**
     * Starting at -1000 keeps the 60-tick sighting grace in selectTarget from applying before any
     * target has been seen.
     */
    private long lastTargetVisible = -1000;
    /**
     * Smoothed visual values updated only in the tick branch taken when m_9236_().f_46443_ is
     * true; the previous copies allow interpolation by partial tick.
     */
    private float runBlend;
    private float previousRunBlend;
    private float visualStride;
    private float previousVisualStride;
    private static final RawAnimation CRY_ANIM =
            RawAnimation.begin()
                    .thenLoop("animation.lenore.cry");
    private static final RawAnimation IDLE_ANIM =
            RawAnimation.begin()
                    .thenLoop("animation.lenore.idle");
    private static final RawAnimation TRANSFORM_ANIM =
            RawAnimation.begin()
                    .thenLoop("animation.lenore.transform");
    private static final RawAnimation RUN_ANIM =
            RawAnimation.begin()
                    .thenLoop("animation.lenore.run");
    private static final RawAnimation DEATH_ANIM =
            RawAnimation.begin()
                    .thenPlayAndHold("animation.lenore.death");
    private static final RawAnimation ATTACK_ANIM =
            RawAnimation.begin()
                    .thenPlay("animation.lenore.attack");
    private static final RawAnimation HURT_ANIM =
            RawAnimation.begin()
                    .thenPlay("animation.lenore.hurt");

    public LenoreEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        f_21364_ = 0;
        m_274367_(1.0F);
    }

    /**
     * Defaults only: the first three attributes are overwritten from LenoreConfig by
     * configureOnce.
     */
    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 56.0D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22279_, 0.3945340652D)
                .m_22268_(Attributes.f_22277_, HUNT_RANGE)
                .m_22268_(Attributes.f_22278_, 0.35D);
    }

    @Override protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(STATE, CRYING);
        f_19804_.m_135372_(TRANSFORM_START, -1L);
        f_19804_.m_135372_(TRANSFORM_LENGTH, 130);
        f_19804_.m_135372_(ATTACK_START, -100L);
        f_19804_.m_135372_(STRIDE, 0F);
    }

    public int state() {return f_19804_.m_135370_(STATE);}
    public int transformationLength() {return f_19804_.m_135370_(TRANSFORM_LENGTH);}
    /**
     * Example: start 1000, world time 1050, partial 0.5 gives 50.5; a start later than now is
     * clamped to 0.
     */
    public float transformationAge(float partial) {
        return Math.max(0F, m_9236_().m_46467_() - f_19804_.m_135370_(TRANSFORM_START) + partial);
    }
    /**
     * Example in TRANSFORMING: age 65 with length 130 gives 0.5; the result is clamped to 0..1.
     */
    public float progress(float partial) {
        return state() == CRYING
                ? 0F
                : state() == HUNTING
                ? 1F
                : Mth.m_14036_(transformationAge(partial) / transformationLength(), 0F, 1F);
    }
    public float stride() {return f_19804_.m_135370_(STRIDE);}
    public float renderStride(float partial) {
        return Mth.m_14179_(partial, previousVisualStride, visualStride);
    }
    public float clientRunBlend(float partial) {
        return Mth.m_14179_(partial, previousRunBlend, runBlend);
    }
    public float attackAge(float partial) {return m_9236_().m_46467_() - f_19804_.m_135370_(ATTACK_START) + partial;}
    public int ticksWithoutDamage() {return withoutDamage;}
    public UUID initiator() {return initiator;}

    @Override protected void m_8099_() {f_21345_.m_25352_(1, new HuntGoal());}

    public static boolean validPlayer(final Player player) {
        return player.m_6084_() && !player.m_7500_() && !player.m_5833_();
    }

    /**
     * The configured flag is saved and reloaded, so the trailing m_21153_(m_21233_()) runs once
     * per entity and not again after a reload.
     */
    private void configureOnce() {
        if (configured) return;
        configured = true;
        m_21051_(Attributes.f_22276_).m_22100_(LenoreConfig.HEALTH.get());
        m_21051_(Attributes.f_22281_).m_22100_(LenoreConfig.DAMAGE.get());
        m_21051_(Attributes.f_22279_).m_22100_(
                0.3601586787D * Math.sqrt(LenoreConfig.SPEED.get()));
        m_21153_(m_21233_());
    }

    @Override public void m_8119_() {
        // Position is captured before the super tick so the stride code measures only this tick's
        // movement.
        final double oldX = m_20185_(), oldZ = m_20189_();
        if (!m_9236_().f_46443_) configureOnce();
        super.m_8119_();
        if (m_21224_()) return;

        if (state() == TRANSFORMING) m_6210_();
        // When f_46443_ is true, only the visual values below are updated and the tick returns, so
        // all stage logic runs only when it is false.
        if (m_9236_().f_46443_) {
            previousRunBlend = runBlend;
            previousVisualStride = visualStride;
            // visualStride moves 60% of the way to the synced stride each tick; example: visual 0,
            // synced 1 gives 0.6. Running is targeted only while that step exceeds 0.015, and
            // runBlend rises at most 0.22 and falls at most 0.18 per tick.
            final var targetStride = Mth.m_14179_(0.6F, visualStride, stride());
            final float targetRun = state() == HUNTING
                    && Math.abs(targetStride - visualStride) > 0.015F ? 1F : 0F;
            runBlend += Mth.m_14036_(targetRun - runBlend, -0.18F, 0.22F);
            visualStride = targetStride;
            return;
        }

        if (m_9236_().m_46791_() == Difficulty.PEACEFUL) {m_146870_();return;}
        // Outside HUNTING, navigation is stopped and horizontal motion zeroed while vertical
        // motion is kept.
        if (state() != HUNTING) {
            m_21573_().m_26573_();
            m_20334_(0, m_20184_().f_82480_, 0);
            if (state() == CRYING) {
                // Comparing squared distances avoids a square root; example: radius 8 gives 64.
                final double radiusSquared =
                        LenoreConfig.RADIUS.get() * LenoreConfig.RADIUS.get();
                final List<UUID> ids = m_9236_().m_6907_().stream().filter(LenoreEntity::validPlayer)
                        .filter(p -> m_20280_(p) <= radiusSquared).map(Entity::m_20148_).toList();
                // Only valid players inside the radius are passed on, by UUID, together with
                // TRIGGER_TICKS; any UUID returned starts the transformation.
                exposure.tick(ids, LenoreConfig.TRIGGER_TICKS.get()).ifPresent(this::beginTransformation);
            } else if (transformationAge(0) >= transformationLength()) {
                // Counters are reset so the despawn timer and hunt-sound cycle begin fresh on
                // entering HUNTING.
                f_19804_.m_135381_(STATE, HUNTING);
                m_6210_();
                withoutDamage = 0;
                huntSoundTicks = 0;
                nextHuntSoundTwo = false;
            }
            return;
        }

        // Example: DESPAWN_TICKS 600 means vanishing on the 600th hunting tick with no damaging
        // hit.
        if (++withoutDamage >= LenoreConfig.DESPAWN_TICKS.get()) {vanish();return;}
        if (attackCooldown > 0) attackCooldown--;
        // Retargets every 10 ticks, or immediately when the current target is not a valid player.
        if (f_19797_ % 10 == 0 || !validTarget(m_5448_())) selectTarget();
        // The check uses the value before decrementing, hence the -1: with SOUND_INTERVAL 40, the
        // checks see 39 down to 0, so the next sound plays exactly 40 ticks later.
        if (validTarget(m_5448_()) && huntSoundTicks-- <= 0) {
            m_5496_(nextHuntSoundTwo ? TheLenore.HUNT_TWO.get() : TheLenore.HUNT_ONE.get(), 1, 1);
            nextHuntSoundTwo = !nextHuntSoundTwo;
            huntSoundTicks = LenoreConfig.SOUND_INTERVAL.get() - 1;
        }
        // the hit lands on the eighth tick of the attack animation
        if (attackAge(0) == 8F && validTarget(m_5448_())) hitTarget();

        final double distance = Math.hypot(m_20185_() - oldX, m_20189_() - oldZ);
        // Moves of 1.2 blocks or more in one tick are ignored. Example: 0.4 blocks adds 0.4 / 1.6
        // × π, a quarter π, to the phase; a step sound plays per 1.6 blocks, with the remainder
        // carried over.
        if (m_20096_() && distance > 0.015 && distance < 1.2) {
            final var phase = stride() + (float) (distance / 1.6 * Math.PI);
            f_19804_.m_135381_(STRIDE, phase);
            stepDistance += distance;
            if (stepDistance >= 1.6) {
                stepDistance %= 1.6;
                m_5496_(TheLenore.STEP.get(), 0.75F, 1F);
            }
        }
    }

    private static boolean validTarget(final LivingEntity target) {
        return target instanceof Player player && validPlayer(player);
    }

    /**
     * Keeps a valid current target that is within HUNT_RANGE (1521 squared) and seen within the
     * last 60 ticks; otherwise prefers the initiator if valid, in range and visible; otherwise
     * takes the nearest such player, where the <= comparison lets a later equally distant player
     * win. With no candidate the target becomes null.
     */
    private void selectTarget() {
        final long now = m_9236_().m_46467_();
        final LivingEntity current = m_5448_();
        if (validTarget(current) && m_20280_(current) <= HUNT_RANGE * HUNT_RANGE) {
            if (m_142582_(current))
                lastTargetVisible = now;
            if (now - lastTargetVisible <= 60)
                return;
        }
        if (initiator != null) {
            final Player first = m_9236_().m_46003_(initiator);
            if (first != null && validPlayer(first) && m_20280_(first) <= HUNT_RANGE * HUNT_RANGE &&
                    m_142582_(first)) {
                m_6710_(first);
                lastTargetVisible = now;
                return;
            }
        }
        Player best = null;
        double bestDistance = HUNT_RANGE * HUNT_RANGE;
        for (final Player p : m_9236_().m_6907_()) {
            final double distance = m_20280_(p);
            if (validPlayer(p) && distance <= bestDistance && m_142582_(p)) {
                best = p;
                bestDistance = distance;
            }
        }
        m_6710_(best);
        if (best != null)
            lastTargetVisible = now;
    }

    /**
     * Runs only from CRYING and only when f_46443_ is false, so a repeated UUID cannot restart an
     * ongoing transformation.
     */
    private void beginTransformation(final UUID player) {
        if (state() != CRYING || m_9236_().f_46443_) return;
        initiator = player;
        exposure.clear();
        f_19804_.m_135381_(TRANSFORM_LENGTH, LenoreConfig.TRANSFORM_TICKS.get());
        f_19804_.m_135381_(TRANSFORM_START, m_9236_().m_46467_());
        f_19804_.m_135381_(STATE, TRANSFORMING);
        m_21573_().m_26573_();
    }

    private void hitTarget() {
        final LivingEntity target = m_5448_();
        if (target == null || m_20280_(target) > 2.2 * 2.2 || !m_142582_(target)) return;
        // The summed values are compared after the attack, so the despawn counter resets only for
        // a Player whose total actually dropped.
        final float before = target.m_21223_() + target.m_6103_();
        if (m_7327_(target) && target instanceof Player &&
                target.m_21223_() + target.m_6103_() < before) withoutDamage = 0;
    }

    /**
     * Repeats the timing and reach checks so any attack call succeeds only while HUNTING at attack
     * age 8, within 2.2 blocks (4.84 squared) and with m_142582_ true.
     */
    @Override public boolean m_7327_(Entity target) {
        return state() == HUNTING && attackAge(0) == 8F && m_20280_(target) <= 2.2 * 2.2 &&
                m_142582_(target) && super.m_7327_(target);
    }

    private void vanish() {
        m_21573_().m_26573_();
        if (LenoreConfig.PARTICLES.get() && m_9236_() instanceof ServerLevel server) {
            // Spawns 36 particles centred 1.4 above the entity before it is removed.
            server.m_8767_(ParticleTypes.f_123762_, m_20185_(), m_20186_() + 1.4, m_20189_(), 36, 0.35, 0.9, 0.35, 0.025);
        }
        m_146870_();
    }

    @Override public void m_7023_(final Vec3 input) {
        // Outside HUNTING, zero input and m_7910_(0F) keep the entity in place.
        if (state() != HUNTING) {m_7910_(0F);super.m_7023_(Vec3.f_82478_);} else super.m_7023_(input);
    }
    @Override public boolean m_6785_(double distance) {return false;}
    @Override public boolean m_8028_() {return true;}
    @Override protected void m_7355_(BlockPos pos, BlockState state) {}
    @Override public SoundSource m_5720_() {return SoundSource.HOSTILE;}
    @Override protected SoundEvent m_7515_() {return null;}
    @Override public EntityDimensions m_6972_(Pose pose) {
        // While f_19804_.m_285897_(STATE) is false, the base 0.65 by 1.95 box is used without
        // reading progress.
        if (!f_19804_.m_285897_(STATE)) return EntityDimensions.m_20395_(0.65F, 1.95F);
        final float p = progress(0);
        // legs extend with a smoothstep over the middle of the transformation
        final float a = Mth.m_14036_((p * 6.5F - 3F) / 2F, 0F, 1F);
        final float eased = a * a * (3F - 2F * a);
        return EntityDimensions.m_20395_(0.65F, 1.95F + 1.1F * eased);
    }
    /**
     * Scales d.f_20378_ by 0.89; example: 1.95 gives 1.7355.
     */
    @Override protected float m_6431_(Pose pose, EntityDimensions d) {return d.f_20378_ * 0.89F;}
    @Override public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Recomputes dimensions whenever STATE changes, so the height tracks stage switches as
        // they arrive.
        if (STATE.equals(key)) m_6210_();
    }
    @Override public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("LenoreState", state());
        // The age is saved instead of the start time, and loading rebuilds the start as current
        // world time minus that age.
        tag.m_128350_("TransformationAge", transformationAge(0));
        tag.m_128405_("TransformationLength", transformationLength());
        tag.m_128405_("WithoutDamage", withoutDamage);
        tag.m_128405_("HuntSoundTicks", huntSoundTicks);
        tag.m_128379_("NextHuntSoundTwo", nextHuntSoundTwo);
        tag.m_128379_("LenoreConfigured", configured);
        if (initiator != null) tag.m_128362_("Initiator", initiator);
    }
    @Override public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        configured = tag.m_128471_("LenoreConfigured");
        // Stored values are clamped: stage to 0..2, and length to 40..140, defaulting to 130 when
        // absent.
        f_19804_.m_135381_(STATE, Mth.m_14045_(tag.m_128451_("LenoreState"), CRYING, HUNTING));
        f_19804_.m_135381_(TRANSFORM_LENGTH, Mth.m_14045_(tag.m_128441_("TransformationLength")
                ? tag.m_128451_("TransformationLength") : 130, 40, 140));
        f_19804_.m_135381_(TRANSFORM_START, m_9236_().m_46467_() - (long) tag.m_128457_("TransformationAge"));
        withoutDamage = Math.max(0, tag.m_128451_("WithoutDamage"));
        huntSoundTicks = Math.max(0, tag.m_128451_("HuntSoundTicks"));
        nextHuntSoundTwo = tag.m_128471_("NextHuntSoundTwo");
        if (tag.m_128403_("Initiator")) initiator = tag.m_128342_("Initiator");
        m_6210_();
    }

    /**
     * The body controller picks death, cry, transform, run or idle in that priority. The attack
     * controller plays while attack age is under 16 and resets otherwise so the next attack starts
     * from its beginning. The hurt controller plays while f_20916_ is above 0.
     */
    @Override public void registerControllers(final AnimatableManager.ControllerRegistrar registrar) {
        registrar.add(new AnimationController<>(this, "body", 3,
                state -> {
                    if (m_21224_()) return state.setAndContinue(DEATH_ANIM);
                    return state.setAndContinue(state() == CRYING ? CRY_ANIM : state() == TRANSFORMING
                            ? TRANSFORM_ANIM
                            : m_20184_().m_165925_() > 0.001
                            ? RUN_ANIM
                            : IDLE_ANIM);
                }));
        registrar.add(new AnimationController<>(this, "attack",
                0, state -> {
            if (state() == HUNTING && attackAge(0) < 16F && m_6084_())
                return state.setAndContinue(ATTACK_ANIM);
            state.getController().forceAnimationReset();
            return PlayState.STOP;
        }));
        registrar.add(new AnimationController<>(this, "hurt", 2,
                state -> {
                    if (f_20916_ > 0 && m_6084_()) return state.setAndContinue(HURT_ANIM);
                    state.getController().forceAnimationReset();
                    return PlayState.STOP;
                }));
    }
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() {return animationCache;}

    /**
     * Active only while HUNTING with a valid player target. It re-paths every 10 ticks and starts
     * an attack by stamping ATTACK_START; the 24-tick cooldown, counted down in the entity tick,
     * outlasts the 16-tick attack animation, so each hit at age 8 comes from a single attack.
     */
    private final class HuntGoal extends Goal {
        HuntGoal() {m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));}
        @Override public boolean m_8036_() {return state() == HUNTING && validTarget(m_5448_());}
        @Override public boolean m_8045_() {return m_8036_();}
        @Override public boolean m_183429_() {return true;}
        @Override public void m_8041_() {m_21573_().m_26573_();}
        @Override public void m_8037_() {
            final LivingEntity target = m_5448_();
            if (target == null) return;
            m_21563_().m_24960_(target, 30, 30);
            if (f_19797_ % 10 == 0) m_21573_().m_5624_(target, 1D);
            if (attackCooldown == 0 && m_20280_(target) <= 2.2 * 2.2 && m_142582_(target)) {
                f_19804_.m_135381_(ATTACK_START, m_9236_().m_46467_());
                attackCooldown = 24;
            }
        }
    }
}
