// Stand-in for Forge's game-test registration event.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGameTestsEvent extends Event {
    public final List<Class<?>> holders = new ArrayList<>();
    /**
     * Forge also registers single methods.
     */
    public void register(Class<?> holder) { holders.add(holder); }
}
