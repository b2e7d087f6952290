// Stand-in for Minecraft's screenshot: nothing is drawn, the callback hears the file name.
package net.minecraft.client;

import java.io.File;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;

public class Screenshot {
    public static void m_92295_(File gameDirectory, String name, Object target, Consumer<Component> callback) { callback.accept(Component.literal("Saved screenshot as " + name)); }
}
