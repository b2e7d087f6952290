// Stand-in for Minecraft's client level: twins of the server's entities in tracking range, brought level with it each tick.
package net.minecraft.client.multiplayer;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public class ClientLevel extends Level {
    private final ServerLevel server;
    private final Map<Entity, Entity> twins = new IdentityHashMap<>();
    public ClientLevel(ServerLevel server) { super(true, server.surface, server.blocks); this.server = server; }
    public Iterable<Entity> m_104735_() { return List.copyOf(entities); }

    /** Copies the server's entities in tracking range of {@code owner} (whose twin is {@code local}), their synced data, motion and the time. */
    public void catchUp(ServerPlayer owner, LocalPlayer local) {
        // Twins are copied straight from the server's entity list on each call; Minecraft's client
        // gets entities only through network packets.
        for (Entity e : List.copyOf(server.entities)) {
            if (e.m_213877_() || !tracked(e, owner)) continue;
            Entity twin = twins.get(e);
            boolean fresh = twin == null;
            if (fresh) {
                twin = e == owner ? local : e instanceof Player p ? new Player(this, BlockPos.containing(p.x, p.y, p.z), p.yRot, p.profile) : e.type.m_20615_(this);
                twin.id = e.id; twin.uuid = e.uuid;
                twins.put(e, twin);
            }
            twin.getEntityData().copyFrom(e.getEntityData());
            twin.m_6034_(e.x, e.y, e.z);
            twin.yRot = e.yRot;
            twin.m_20334_(e.m_20184_().x, e.m_20184_().f_82480_, e.m_20184_().z);
            if (twin instanceof LivingEntity l) l.f_20916_ = ((LivingEntity) e).f_20916_;
            if (twin instanceof Player p) { p.gameMode = ((Player) e).gameMode; p.mainHand = ((Player) e).mainHand; }
            if (fresh) m_7967_(twin);
        }
        twins.entrySet().removeIf(pair -> {
            if (!pair.getKey().m_213877_() && tracked(pair.getKey(), owner)) return false;
            pair.getValue().m_146870_();
            entities.remove(pair.getValue());
            MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(pair.getValue(), this));
            return true;
        });
        gameTime = server.m_46467_();
        dayTime = server.m_46468_();
    }

    private static boolean tracked(Entity e, Entity player) {
        // Range is trackingRange times 16 blocks, measured on x and z only, so a range of 10
        // reaches 160 blocks; Minecraft also caps it by the view distance.
        double dx = e.x - player.x, dz = e.z - player.z, range = e.type.trackingRange * 16;
        return dx * dx + dz * dz <= range * range;
    }

    public void tickEntities() {
        for (Entity e : List.copyOf(entities)) if (!e.m_213877_()) { e.f_19797_++; e.m_8119_(); }
    }
}
