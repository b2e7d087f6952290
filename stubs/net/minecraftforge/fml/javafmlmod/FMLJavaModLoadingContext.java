// Stand-in for FML's Java mod context: the mod bus of the mod being constructed.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus;
    public FMLJavaModLoadingContext(IEventBus bus) { modEventBus = bus; current = this; }
    public static FMLJavaModLoadingContext get() { return current; }
    public IEventBus getModEventBus() { return modEventBus; }
}
