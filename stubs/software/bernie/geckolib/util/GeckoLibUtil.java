// Stand-in for GeckoLib's utilities: the instance cache and reading a JSON resource.
package software.bernie.geckolib.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;

public class GeckoLibUtil {
    public static AnimatableInstanceCache createInstanceCache(GeoEntity animatable) { return new AnimatableInstanceCache(animatable); }
    /** Opens {@code assets/<namespace>/<path>} on the class path; a missing file is an error. */
    public static InputStream open(ResourceLocation id) {
        InputStream in = GeckoLibUtil.class.getClassLoader().getResourceAsStream("assets/" + id.m_135827_() + "/" + id.getPath());
        if (in == null) throw new IllegalStateException("Missing resource " + id);
        return in;
    }
    public static JsonObject json(ResourceLocation id) { return JsonParser.parseReader(new InputStreamReader(open(id), StandardCharsets.UTF_8)).getAsJsonObject(); }
}
