// Stand-in for Minecraft's client: one instance, a world joined through an in-process server, the client tick and the sound engine.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.fml.ModLoader;

public class Minecraft {
    private static Minecraft instance;
    public final Options f_91066_ = new Options();
    public final File f_91069_;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public MultiPlayerGameMode f_91072_;
    public Screen f_91080_;
    public MinecraftServer server;
    public ServerPlayer serverPlayer;
    private boolean localServer, running = true;
    private final SoundManager sounds;
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    /** Loads the mod for the client, then its sounds and renderers. */
    public Minecraft(File gameDirectory) {
        instance = this;
        f_91069_ = gameDirectory;
        ModLoader.load(Dist.CLIENT);
        sounds = new SoundManager(ModLoader.modId);
        EntityRenderersEvent.PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(new EntityRendererProvider.Context())));
    }
    public static Minecraft m_91087_() { return instance; }
    public WorldOpenFlows m_231466_() { return new WorldOpenFlows(this); }
    public boolean m_91091_() { return server != null && localServer; }
    public boolean m_91104_() { return false; }
    public SoundManager m_91106_() { return sounds; }
    /** No loading overlay is ever shown. */
    public Object m_91265_() { return null; }
    /** The stand-in draws nothing, so there is no real render target. */
    public Object m_91385_() { return "main"; }
    public void m_91395_() { running = false; }
    public boolean running() { return running; }

    /** Leaves the current world, then joins the server with one survival player on its surface at 0,0. */
    public void join(MinecraftServer server, boolean local) {
        leave();
        this.server = server; localServer = local;
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player");
        serverPlayer = new ServerPlayer(server.overworld, profile);
        server.overworld.m_8834_(serverPlayer);
        f_91073_ = new ClientLevel(server.overworld);
        f_91074_ = new LocalPlayer(f_91073_, profile);
        f_91072_ = new MultiPlayerGameMode(this);
    }
    public void leave() {
        if (f_91073_ == null) return;
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(f_91073_));
        sounds.m_120405_();
        server.stop();
        f_91073_ = null; f_91074_ = null; f_91072_ = null; server = null; serverPlayer = null;
    }

    /** The server ticks, the client level catches up, then the client ticks its entities, renderers and sounds. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void tick() {
        if (server != null) { server.tick(); f_91073_.catchUp(serverPlayer, f_91074_); }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) {
            f_91073_.tickEntities();
            for (Entity e : f_91073_.m_104735_()) { EntityRenderer r = renderers.get(e.type); if (r != null) r.render(e, 0F); }
        }
        sounds.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
