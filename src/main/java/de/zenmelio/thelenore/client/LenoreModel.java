/*
 * Poses the Lenore entity's GeckoLib skeleton each frame from its transformation progress,
 * behaviour state and run cycle. Progress feeds three staggered eased ramps that stretch and lift
 * bones. The entity's state then adds a crying, transforming or chasing pose on top. The chasing
 * pose solves leg angles in leg and can add a slash. The texture flips to the monster sheet once
 * progress passes a threshold.
 */
package de.zenmelio.thelenore.client;

import de.zenmelio.thelenore.TheLenore;
import de.zenmelio.thelenore.entity.LenoreEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public final class LenoreModel extends GeoModel<LenoreEntity> {
	@Override
	public ResourceLocation getModelResource(LenoreEntity entity) {
		return TheLenore.id("geo/lenore.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(LenoreEntity entity) {
		// The swap happens at progress 0.79, which is 5.135 on the 0 to 6.5 scale used below,
		// partway through the transform ramp.
		return TheLenore.id(entity.progress(0f) < 0.79f ? "textures/entity/lenore.png" : "textures/entity/lenore_monster.png");
	}

	@Override
	public ResourceLocation getAnimationResource(LenoreEntity entity) {
		return TheLenore.id("animations/lenore.animation.json");
	}

	private static float ease(float x) {
		x = Mth.m_14036_(x, 0f, 1f);
		// Smoothstep curve: 0 at 0, 0.5 at 0.5 and 1 at 1, with zero slope at both ends so ramps
		// start and stop softly.
		return x * x * (3f - 2f * x);
	}

	private void scale(String bone, float y) {
		getBone(bone).ifPresent(b -> b.setScaleY(y));
	}

	private void pos(String bone, float x, float y, float z) {
		getBone(bone).ifPresent(b -> {
			b.setPosX(x);
			b.setPosY(y);
			b.setPosZ(z);
		});
	}

	private void rot(String bone, float x, float y, float z) {
		getBone(bone).ifPresent(b -> {
			b.setRotX(x);
			b.setRotY(y);
			b.setRotZ(z);
		});
	}

	private static float sin(float value) {
		return Mth.m_14031_(value);
	}

	@Override
	public void setCustomAnimations(LenoreEntity entity, long id, AnimationState<LenoreEntity> state) {
		super.setCustomAnimations(entity, id, state);
		float age = entity.f_19797_ + state.getPartialTick();
		// Scaling by 6.5 gives each ramp its own window: glide over 1 to 3, swell over 3 to 5,
		// transform over 4.6 to 6. At progress 0.4 the scaled value is 2.6, so glide is ease(0.8)
		// = 0.896.
		float progress = entity.progress(state.getPartialTick()) * 6.5f;

		float glide = ease((progress - 1f) / 2f);
		float swell = ease((progress - 3f) / 2f);
		float transform = ease((progress - 4.6f) / 1.4f);
		// Every bone the branches below pose first gets a baseline here, so a branch that skips a
		// bone leaves it in the size-scaled neutral pose.
		scale("body_mesh", 1f + swell * 0.4f);
		pos("head", 0f, 4f * swell, 0f);
		pos("neck", 0f, 4f * swell, 0f);
		pos("root", 0f, 13.2f * swell, 0f);
		scale("skirt", 1f + swell * 0.12f);
		rot("skirt", 0f, 0f, 0f);
		rot("pelvis", 0f, 0f, 0f);
		rot("hair", 0f, 0f, 0f);
		for (String side : new String[] { "left", "right" }) {
			pos(side + "_arm", 0f, 4f * swell, 0f);
			scale(side + "_upper_mesh", 1f + 0.9f * glide);
			pos(side + "_forearm", 0f, -5.4f * glide, 0f);
			scale(side + "_fore_mesh", 1f + 1.8f * glide);
			pos(side + "hand", 0f, -9f * glide, 0f);
			for (int finger = 0; finger < 5; finger++) {
				scale(side + "finger" + finger, 1f + 0.55f * glide);
			}
			scale(side + "_thigh_mesh", 1f + 1.2f * swell);
			pos(side + "_calf", 0f, -7.2f * swell, 0f);
			scale(side + "_shin_mesh", 1f + 1.2f * swell);
			pos(side + "_foot", 0f, -6f * swell, 0f);
			scale(side + "_skirt", 1f + 0.16f * swell);
			rot(side + "_leg", 0f, 0f, 0f);
			rot(side + "_calf", 0f, 0f, 0f);
			rot(side + "_foot", 0f, 0f, 0f);
			rot(side + "_skirt", 0f, 0f, 0f);
			for (int i = 0; i < 3; i++) {
				rot(side + "_strand" + i, 0f, 0f, 0f);
				rot(side + "_hem" + i, 0f, 0f, 0f);
			}
		}
		// When this check fails, only the baseline above is applied.
		if (!entity.m_6084_()) return;

		if (entity.state() == LenoreEntity.CRYING) {
			// Squaring the fast sine makes a 0 to 1 pulse, and the slow factor scales its strength
			// between 0 and 1, so sobs come in waves.
			float sob = sin(age * 0.31f) * sin(age * 0.31f) * (0.5f + 0.5f * sin(age * 0.055f));
			rot("torso", -0.08f - 0.04f * sob, 0f, 0.009f * sin(age * 0.7f));
			rot("head", 0.19f + 0.06f * sob, 0.018f * sin(age * 0.042f), -0.035f);
			for (String side : new String[] { "left", "right" }) {
				int sign = side.equals("left") ? 1 : -1;
				rot(side + "_arm", 0.80f + 0.025f * sob, 0f, -sign * 0.12f);
				rot(side + "_forearm", 2.12f + 0.045f * sob, 0f, -sign * 0.4f);
				rot(side + "hand", 0.04f * sin(age * 0.3f), 0f, sign * 0.06f);
				rot(side + "_hair", 0.015f * sin(age * 0.13f), 0f, sign * 0.018f);
			}
		} else if (entity.state() == LenoreEntity.TRANSFORMING) {
			float shake = sin(age * 2.1f) * 0.035f * (1f - swell);
			rot("torso", -0.10f - 0.16f * transform, 0f, shake);
			rot("head", 0.19f * (1f - transform), 0.025f * sin(age * 0.4f), -0.16f * transform + shake);
			for (String side : new String[] { "left", "right" }) {
				int sign = side.equals("left") ? 1 : -1;
				// At glide 0 these match the crying pose values 0.80 and 2.12, and they fall to
				// zero as glide reaches 1.
				rot(side + "_arm", 0.80f * (1f - glide), 0f, -sign * (0.12f + 0.12f * glide));
				rot(side + "_forearm", 2.12f * (1f - glide), 0f, -sign * 0.4f * (1f - glide));
				rot(side + "hand", 0.06f * glide, 0f, sign * 0.1f * glide);
				rot(side + "_hair", -0.08f * swell + shake, 0f, sign * 0.04f);
			}
		} else {
			float chase = entity.clientRunBlend(state.getPartialTick());
			float stride = entity.renderStride(state.getPartialTick());
			float drive = sin(stride);
			float bob = 0.35f * sin(stride * 2f);
			// At full chase with zero bob the root sits at 9.4 instead of 13.2, which lowers the
			// body into the run.
			pos("root", 0f, 13.2f + chase * (-3.8f + bob), 0f);
			rot("pelvis", 0f, 0.04f * drive * chase, 0.025f * drive * chase);
			rot("torso", -0.17f - 0.17f * chase, -0.10f * drive * chase, -0.035f * drive * chase);
			rot("head", 0.12f, 0.04f * sin(stride + 0.7f) * chase, -0.12f + 0.035f * sin(age * 0.2f));
			for (String side : new String[] { "left", "right" }) {
				boolean left = side.equals("left");
				int sign = left ? 1 : -1;
				// The right side is offset by half a cycle so the two sides alternate.
				float phase = stride + (left ? 0f : 3.1415927f);
				leg(side, phase, chase, bob);
				rot(side + "_arm", -0.78f * sin(phase) * chase - 0.07f, 0f, -sign * (0.21f + 0.04f * chase));
				rot(side + "_forearm", 0.10f + 0.25f * (1f + sin(phase - 1f)) * chase, 0f, sign * 0.07f);
				rot(side + "hand", -0.15f * chase, 0f, sign * 0.12f);
				rot(side + "_hair", -0.13f * chase + 0.05f * sin(phase - 0.7f) * chase, 0f, sign * 0.02f);
				for (int strand = 0; strand < 3; strand++) {
					rot(side + "_strand" + strand, -0.12f * chase + 0.06f * sin(phase - strand * 0.5f) * chase, 0f, sign * 0.035f);
				}
				for (int frill = 0; frill < 3; frill++) {
					rot(side + "_hem" + frill, -0.015f * chase * (1f + sin(phase - frill * 0.6f)), 0f, 0f);
				}
			}
			rot("hair", -0.18f * chase + 0.035f * sin(stride - 0.8f) * chase, 0f, 0.03f * drive * chase);
			float slashAge = entity.attackAge(state.getPartialTick());
			if (slashAge >= 0f && slashAge < 16f) {
				// The slash takes sixteen ticks: it eases up over the first 8 and back down over
				// the next 8. slashAge 4 gives ease(0.5) = 0.5, so right_arm pitches 0.9. Because
				// this is set after the loop, it replaces the arm and torso poses written above.
				float slash = slashAge < 8f ? ease(slashAge / 8f) : 1f - ease((slashAge - 8f) / 8f);
				rot("right_arm", slash * 1.8f, 0f, 0.29f);
				rot("torso", -0.17f - 0.20f * slash, 0.17f * slash, 0f);
			}
		}
	}

	// Two-bone IK: solves hip and knee angles so the foot follows a stance/swing path.
	private void leg(String side, float phase, float chase, float bob) {
		double cycle = phase / (Math.PI * 2d);
		cycle %= 1d;
		// This wraps the phase to a cycle fraction in [0, 1), adding 1 when the remainder is
		// negative.
		if (cycle < 0d) cycle += 1d;
		// The first half is stance, where the foot slides linearly from -12.8 to 12.8; at cycle
		// 0.25 it is 0, straight below the hip. The second half is swing, which eases back to
		// -12.8 with a lift peaking at 7.5.
		double planted = -12.8d + 51.2d * cycle;
		double lift = 0d;
		if (cycle >= 0.5d) {
			double swing = (cycle - 0.5d) * 2d;
			planted = 12.8d - 25.6d * ease((float) swing);
			lift = 7.5d * Math.sin(Math.PI * swing);
		}
		// Thigh 13.2 plus shin 11, less a little, so the capped distance keeps the leg from
		// locking fully straight.
		double legLength = 13.2d + 11d - 0.01d;
		double y = 20.4d + bob - lift;
		double hipToFoot = Math.min(legLength, Math.hypot(y, planted));
		// The hip angle is the direction to the foot plus the thigh's law-of-cosines angle. The
		// knee bend is the negated supplement of the knee's interior angle.
		double reach = Math.atan2(-planted, y)
				+ Math.acos(Mth.m_14008_((13.2d * 13.2d + hipToFoot * hipToFoot - 11d * 11d) / (2d * 13.2d * hipToFoot), -1d, 1d));
		double bend = -Math.acos(Mth.m_14008_((hipToFoot * hipToFoot - 13.2d * 13.2d - 11d * 11d) / (2d * 13.2d * 11d), -1d, 1d));
		rot(side + "_leg", (float) reach * chase, 0f, 0f);
		rot(side + "_calf", (float) bend * chase, 0f, 0f);
		// Cancelling hip and knee keeps the foot at its rest angle. All three angles scale by
		// chase, so the legs return to rest as running stops.
		rot(side + "_foot", (float) (-reach - bend) * chase, 0f, 0f);
	}
}
