// Stand-in for Minecraft's server: one flat overworld per world folder; saved data stays with the world in this process.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.fml.ModLoader;

public class MinecraftServer {
    private static final Map<Path, Map<String, CompoundTag>> WORLDS = new HashMap<>();
    public final Path world;
    public final ServerLevel overworld;

    /** Starts on the world folder: its server config is read, then its level made with the top stone at y 63. */
    public MinecraftServer(Path world) {
        this.world = world.toAbsolutePath().normalize();
        ModLoader.loadServerConfig(this.world);
        overworld = new ServerLevel(63, WORLDS.computeIfAbsent(this.world, k -> new HashMap<>()));
    }
    public void tick() { overworld.tick(); }
    public void stop() { overworld.m_8895_().save(); }
}
