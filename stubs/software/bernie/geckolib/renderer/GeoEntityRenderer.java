// Stand-in for GeckoLib's entity renderer: checks the resources, runs the controllers and the model's posing; nothing is drawn.
package software.bernie.geckolib.renderer;

import java.util.List;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GeoEntityRenderer<T extends Entity & GeoEntity> extends EntityRenderer<T> {
    private final GeoModel<T> model;
    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) { super(context); this.model = model; }
    public GeoModel<T> getGeoModel() { return model; }

    @Override @SuppressWarnings({ "unchecked", "rawtypes" })
    public void render(T entity, float partialTick) {
        try (var texture = GeckoLibUtil.open(model.getTextureResource(entity))) { } catch (java.io.IOException e) { throw new IllegalStateException(e); }
        var animations = GeckoLibUtil.json(model.getAnimationResource(entity)).getAsJsonObject("animations");
        model.bake(entity);
        AnimationState<T> state = new AnimationState<>(entity, partialTick);
        for (AnimationController controller : List.copyOf(entity.getAnimatableInstanceCache().controllers())) {
            controller.process(state);
            String name = controller.currentAnimation();
            if (name != null && !animations.has(name)) throw new IllegalStateException("Could not find animation " + name);
        }
        model.setCustomAnimations(entity, entity.m_19879_(), state);
    }
}
