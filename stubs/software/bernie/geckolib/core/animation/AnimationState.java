// Stand-in for GeckoLib's animation state handed to controller handlers.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationState<T extends GeoEntity> {
    private final float partialTick;
    AnimationController<T> controller;
    /**
     * Drops the animatable; GeckoLib's state keeps it for getAnimatable().
     */
    public AnimationState(T animatable, float partialTick) { this.partialTick = partialTick; }
    public float getPartialTick() { return partialTick; }
    public AnimationController<T> getController() { return controller; }
    public PlayState setAndContinue(RawAnimation animation) { controller.setAnimation(animation); return PlayState.CONTINUE; }
}
