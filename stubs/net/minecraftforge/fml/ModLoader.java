// Stand-in for FML's loader: finds the mod through mods.toml, constructs it and fires the loading events.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    public static String modId;
    public static Dist dist;
    public static IEventBus modBus;
    public static Object mod;

    /** Loads the mod once per JVM; later calls keep the first load. */
    public static synchronized void load(Dist side) {
        if (mod != null) return;
        try {
            URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
            try (var in = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
                List<Config> mods = new TomlParser().parse(in).get("mods");
                modId = mods.get(0).get("modId");
            }
            List<Class<?>> classes = scan(toml);
            Class<?> main = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                    .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
            dist = side;
            modBus = new IEventBus();
            new FMLJavaModLoadingContext(modBus);
            mod = main.getConstructor().newInstance();
            String pkg = main.getPackageName() + ".";
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                // Subscribers are picked here by package prefix and side; the annotation's modid
                // is ignored, whereas FML matches it against the mod's id.
                if (sub == null || !c.getName().startsWith(pkg) || !List.of(sub.value()).contains(side)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
            // Only these three registries get a RegisterEvent, in this fixed order; Forge fires
            // one for every registry.
            for (var registry : List.of(ForgeRegistries.ENTITY_TYPES, ForgeRegistries.ITEMS, ForgeRegistries.SOUND_EVENTS)) modBus.post(new RegisterEvent(registry));
            modBus.post(new EntityAttributeCreationEvent());
            for (var tab : CreativeModeTabs.ALL) modBus.post(new BuildCreativeModeTabContentsEvent(tab));
            if (side == Dist.CLIENT) modBus.post(new EntityRenderersEvent.RegisterRenderers());
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    /** Reads {@code <world>/serverconfig/<modid>-server.toml} into the server spec, or its defaults. */
    public static void loadServerConfig(Path world) {
        ForgeConfigSpec spec = ModLoadingContext.get().configs.get(ModConfig.Type.SERVER);
        if (spec != null) spec.load(world == null ? null : world.resolve("serverconfig").resolve(modId + "-server.toml"));
    }

    private static List<Class<?>> scan(URL toml) throws java.io.IOException, ClassNotFoundException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root = Paths.get(java.net.URI.create(toml.toString())).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class")).forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (String n : names) if (!n.contains("$") && !n.startsWith("net/minecraft") && !n.startsWith("software/") && !n.startsWith("com/mojang"))
            classes.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, loader));
        return classes;
    }
}
