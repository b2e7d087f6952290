// Stand-in for GeckoLib's animation controller: keeps the name of the animation its handler last set.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoEntity> {
    public interface AnimationStateHandler<A extends GeoEntity> { PlayState handle(AnimationState<A> state); }
    private final String name;
    private final AnimationStateHandler<T> handler;
    private String current;
    /**
     * Ignores the animatable and transitionTicks; GeckoLib blends over those ticks between
     * animations.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) { this.name = name; this.handler = handler; }
    public String getName() { return name; }
    public String currentAnimation() { return current; }
    void setAnimation(RawAnimation animation) { current = animation.name(); }
    public void forceAnimationReset() { current = null; }
    public PlayState process(AnimationState<T> state) { state.controller = this; return handler.handle(state); }
}
