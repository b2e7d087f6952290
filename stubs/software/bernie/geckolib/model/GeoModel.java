// Stand-in for GeckoLib's model: names its resources and gives the bones of its geo JSON.
package software.bernie.geckolib.model;

import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.util.GeckoLibUtil;

public abstract class GeoModel<T extends GeoEntity> {
    private final Map<String, GeoBone> bones = new HashMap<>();
    private ResourceLocation loaded;
    public abstract ResourceLocation getModelResource(T animatable);
    public abstract ResourceLocation getTextureResource(T animatable);
    public abstract ResourceLocation getAnimationResource(T animatable);
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> state) {}
    public Optional<GeoBone> getBone(String name) { return Optional.ofNullable(bones.get(name)); }
    /** Loads the bones of the animatable's geo JSON, once per file. */
    public void bake(T animatable) {
        ResourceLocation id = getModelResource(animatable);
        if (id.equals(loaded)) return;
        bones.clear();
        // Each bone is created with zero rotation and position and a scale of 1, whereas GeckoLib
        // gives each bone the starting rotation and pivot read from the geo JSON.
        for (JsonElement geometry : GeckoLibUtil.json(id).getAsJsonArray("minecraft:geometry"))
            for (JsonElement bone : geometry.getAsJsonObject().getAsJsonArray("bones")) bones.put(bone.getAsJsonObject().get("name").getAsString(), new GeoBone());
        loaded = id;
    }
}
