// Stand-in for Minecraft's entity: position, motion with block collision, box, synced data, tags and removal.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger IDS = new AtomicInteger();
    public final EntityType<?> type;
    private final Level level;
    public int f_19797_;
    protected final SynchedEntityData f_19804_;
    public int id = IDS.incrementAndGet();
    public UUID uuid = UUID.randomUUID();
    public double x, y, z, xo, yo, zo;
    public float yRot, xRot;
    private Vec3 motion = Vec3.f_82478_;
    private EntityDimensions dimensions;
    private float eyeHeight, maxUpStep;
    private AABB box;
    private boolean onGround, removed;
    private final Set<String> tags = new HashSet<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type; this.level = level; dimensions = type.dimensions;
        f_19804_ = new SynchedEntityData(this);
        m_8097_();
        m_6210_();
    }
    public static int chunk(double coordinate) { return (int) Math.floor(coordinate) >> 4; }

    protected abstract void m_8097_();
    public void m_7350_(EntityDataAccessor<?> key) {}
    public SynchedEntityData getEntityData() { return f_19804_; }
    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public Set<String> m_19880_() { return tags; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }
    public double getEyeY() { return y + eyeHeight; }
    public Vec3 m_20184_() { return motion; }
    public void m_20334_(double dx, double dy, double dz) { motion = new Vec3(dx, dy, dz); }
    public boolean m_20096_() { return onGround; }
    public AABB getBoundingBox() { return box; }
    public float m_20206_() { return dimensions.f_20378_; }
    public void m_274367_(float height) { maxUpStep = height; }
    public void m_6034_(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        float w = dimensions.width / 2;
        box = new AABB(x - w, y, z - w, x + w, y + dimensions.f_20378_, z + w);
    }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z); xo = x; yo = y; zo = z; this.yRot = yRot; this.xRot = xRot;
    }
    public double m_20275_(double x, double y, double z) { double dx = this.x - x, dy = this.y - y, dz = this.z - z; return dx * dx + dy * dy + dz * dz; }
    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    public EntityDimensions m_6972_(Pose pose) { return type.dimensions; }
    protected float m_6431_(Pose pose, EntityDimensions d) { return d.f_20378_ * 0.85F; }
    public void m_6210_() {
        dimensions = m_6972_(Pose.STANDING);
        eyeHeight = m_6431_(Pose.STANDING, dimensions);
        m_6034_(x, y, z);
    }

    public void m_8119_() { xo = x; yo = y; zo = z; }
    /** Moves the box axis by axis, y first, stopping at solid blocks. */
    public void move(Vec3 by) {
        // Takes no MoverType and never uses the step height set by m_274367_, so unlike
        // Minecraft's move the box never steps up onto a block.
        double dy = clip(1, by.f_82480_), dx = clip(0, by.x), dz = clip(2, by.z);
        onGround = by.f_82480_ < 0 && dy != by.f_82480_;
        motion = new Vec3(dx != by.x ? 0 : motion.x, dy != by.f_82480_ ? 0 : motion.f_82480_, dz != by.z ? 0 : motion.z);
    }
    private double clip(int axis, double d) {
        if (d == 0) return 0;
        double[] lo = { box.minX(), box.minY(), box.minZ() }, hi = { box.maxX(), box.maxY(), box.maxZ() }, from = lo.clone(), to = hi.clone();
        if (d > 0) to[axis] += d; else from[axis] += d;
        for (int bx = (int) Math.floor(from[0]); bx < to[0]; bx++)
            for (int by = (int) Math.floor(from[1]); by < to[1]; by++)
                for (int bz = (int) Math.floor(from[2]); bz < to[2]; bz++) {
                    int[] c = { bx, by, bz };
                    boolean overlaps = level.m_8055_(new BlockPos(bx, by, bz)).solid();
                    for (int a = 0; a < 3; a++) if (a != axis && (c[a] >= hi[a] - 1e-7 || c[a] + 1 <= lo[a] + 1e-7)) overlaps = false;
                    if (overlaps && d > 0 && c[axis] >= hi[axis] - 1e-7) d = Math.min(d, c[axis] - hi[axis]);
                    else if (overlaps && d < 0 && c[axis] + 1 <= lo[axis] + 1e-7) d = Math.max(d, c[axis] + 1 - lo[axis]);
                }
        m_6034_(x + (axis == 0 ? d : 0), y + (axis == 1 ? d : 0), z + (axis == 2 ? d : 0));
        return d;
    }

    /**
     * Volume and pitch are ignored; Minecraft passes them on with the entity's sound source.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) { level.playSound(this, sound); }
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }
    /** The stand-in's blocks have no step sounds. */
    protected void m_7355_(BlockPos pos, BlockState state) {}
    /** The stand-in host has no network, so there is no spawn packet. */
    public Packet<ClientGamePacketListener> m_5654_() { return null; }
    public boolean m_5833_() { return false; }
    public boolean m_6084_() { return !removed; }
    public boolean m_213877_() { return removed; }
    public void m_146870_() { removed = true; }
    public void m_7380_(CompoundTag tag) {}
    public void m_7378_(CompoundTag tag) {}
    /** Writes what load reads. */
    public CompoundTag save() {
        // Writes only Rotation, Tags and subclass data, where Minecraft's save also stores
        // position, motion, UUID and more, so load restores no position.
        CompoundTag tag = new CompoundTag();
        tag.put("Rotation", List.of(yRot, xRot));
        tag.put("Tags", List.copyOf(tags));
        m_7380_(tag);
        return tag;
    }
    /** Reads Rotation and Tags where present, then the entity's own data. */
    public void load(CompoundTag tag) {
        if (tag.get("Rotation") instanceof List<?> r) { yRot = ((Number) r.get(0)).floatValue(); xRot = ((Number) r.get(1)).floatValue(); }
        if (tag.get("Tags") instanceof List<?> t) { tags.clear(); t.forEach(name -> tags.add((String) name)); }
        m_7378_(tag);
    }
}
