// Stand-in for GeckoLib's entity renderer: checks the resources, runs the controllers and the model's posing; nothing is drawn.
package software.bernie.geckolib.renderer;

import com.google.gson.JsonObject;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GeoEntityRenderer<T extends Entity & GeoEntity> extends EntityRenderer<T> {
    private final GeoModel<T> model;
    /** Each resource is looked up once: textures found, and the animations of each animation file. */
    private final Map<ResourceLocation, URL> textures = new HashMap<>();
    private final Map<ResourceLocation, JsonObject> animations = new HashMap<>();
    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) { super(context); this.model = model; }
    public GeoModel<T> getGeoModel() { return model; }

    @Override @SuppressWarnings({ "unchecked", "rawtypes" })
    public void render(T entity, float partialTick) {
        textures.computeIfAbsent(model.getTextureResource(entity), GeckoLibUtil::require);
        JsonObject known = animations.computeIfAbsent(model.getAnimationResource(entity), id -> GeckoLibUtil.json(id).getAsJsonObject("animations"));
        model.bake(entity);
        AnimationState<T> state = new AnimationState<>(entity, partialTick);
        for (AnimationController controller : entity.getAnimatableInstanceCache().controllers()) {
            // The PlayState each handler returns is ignored here; in GeckoLib STOP halts that
            // controller's animation.
            controller.process(state);
            String name = controller.currentAnimation();
            if (name != null && !known.has(name)) throw new IllegalStateException("Could not find animation " + name);
        }
        model.setCustomAnimations(entity, entity.m_19879_(), state);
    }
}
