// Stand-in for Minecraft's creative tabs: their keys and what each accepted.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTabs> f_256731_ = ResourceKey.create(new ResourceLocation("spawn_eggs")), COMBAT = ResourceKey.create(new ResourceLocation("combat"));
    /**
     * Only two tabs exist here, unlike Minecraft's full set.
     */
    public static final List<ResourceKey<CreativeModeTabs>> ALL = List.of(COMBAT, f_256731_);
    public static final Map<ResourceKey<CreativeModeTabs>, List<Item>> CONTENTS = new HashMap<>();
}
