// Stand-in for Forge's registry event: fired once per registry on the mod bus.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final IForgeRegistry<?> registry;
    public RegisterEvent(IForgeRegistry<?> registry) { this.registry = registry; }
    public IForgeRegistry<?> getRegistry() { return registry; }
}
