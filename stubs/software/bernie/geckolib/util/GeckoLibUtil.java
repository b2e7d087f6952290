// Stand-in for GeckoLib's utilities: the instance cache and reading a JSON resource.
package software.bernie.geckolib.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;

public class GeckoLibUtil {
    public static AnimatableInstanceCache createInstanceCache(GeoEntity animatable) { return new AnimatableInstanceCache(animatable); }
    /** Finds {@code assets/<namespace>/<path>} on the class path; a missing file is an error. */
    public static URL require(ResourceLocation id) {
        URL url = GeckoLibUtil.class.getClassLoader().getResource("assets/" + id.m_135827_() + "/" + id.getPath());
        if (url == null) throw new IllegalStateException("Missing resource " + id);
        return url;
    }
    public static JsonObject json(ResourceLocation id) {
        try (var in = new InputStreamReader(require(id).openStream(), StandardCharsets.UTF_8)) { return JsonParser.parseReader(in).getAsJsonObject(); }
        catch (IOException e) { throw new IllegalStateException("Cannot read " + id, e); }
    }
}
