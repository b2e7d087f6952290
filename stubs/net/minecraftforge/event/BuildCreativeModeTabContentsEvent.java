// Stand-in for Forge's creative tab event: keeps what each tab accepted.
package net.minecraftforge.event;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTabs> tab;
    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTabs> tab) { this.tab = tab; }
    public ResourceKey<CreativeModeTabs> getTabKey() { return tab; }
    public void accept(Supplier<? extends Item> item) { CreativeModeTabs.CONTENTS.computeIfAbsent(tab, k -> new java.util.ArrayList<>()).add(item.get()); }
}
