package de.zenmelio.thelenore;

import com.mojang.authlib.GameProfile;
import de.zenmelio.thelenore.entity.LenoreEntity;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** Test helpers: worlds with a server config, players, Lenores and captured output. */
final class Host {
    /** Loads the mod for a server, then makes a world folder holding the server config. */
    static Path world(String toml) {
        ModLoader.load(Dist.DEDICATED_SERVER);
        try {
            Path world = Files.createTempDirectory("world");
            Files.createDirectories(world.resolve("serverconfig"));
            Files.writeString(world.resolve("serverconfig/thelenore-server.toml"), toml);
            return world;
        } catch (java.io.IOException e) { throw new IllegalStateException(e); }
    }
    static MinecraftServer server(String toml) { return new MinecraftServer(world(toml)); }
    static ServerPlayer player(ServerLevel level, GameType mode, double x, double z) {
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "P"));
        player.m_143403_(mode);
        player.m_6034_(x, level.surface + 1, z);
        level.m_8834_(player);
        return player;
    }
    /** A Lenore on the surface at x, z, loaded from the given state, age and length. */
    static LenoreEntity lenore(ServerLevel level, double x, double z, int state, float age, int length) {
        LenoreEntity lenore = TheLenore.LENORE.get().m_20615_(level);
        lenore.m_7678_(x, level.surface + 1, z, 0, 0);
        load(lenore, state, age, length);
        level.m_7967_(lenore);
        return lenore;
    }
    /** Sets the Lenore's state, transformation age and length as loading a save does. */
    static void load(LenoreEntity lenore, int state, float age, int length) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("LenoreState", state); tag.m_128350_("TransformationAge", age); tag.m_128405_("TransformationLength", length);
        lenore.m_7378_(tag);
    }
    /** A client that has opened a fresh single-player world. */
    static Minecraft client() {
        try {
            Minecraft mc = new Minecraft(Files.createTempDirectory("game").toFile());
            mc.m_231466_().m_233133_(null, "world");
            return mc;
        } catch (java.io.IOException e) { throw new IllegalStateException(e); }
    }
    static void tick(Minecraft mc, int ticks) { for (int i = 0; i < ticks; i++) mc.tick(); }
    /** The client twin of a server entity. */
    static LenoreEntity twin(Minecraft mc, LenoreEntity lenore) { return lenores(mc.f_91073_).stream().filter(e -> e.m_19879_() == lenore.m_19879_()).findFirst().orElseThrow(); }
    static List<LenoreEntity> lenores(Level level) { return level.entities.stream().filter(e -> e instanceof LenoreEntity).map(e -> (LenoreEntity) e).toList(); }
    static void tick(ServerLevel level, int ticks) { for (int i = 0; i < ticks; i++) level.tick(); }
    static String output(Runnable run) {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try { run.run(); } finally { System.setOut(old); }
        return bytes.toString();
    }
}
