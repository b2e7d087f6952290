// Stand-in for Minecraft's compound NBT tag: named values (lists as Java lists), defaults when missing.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();
    private Object get(String key, Object missing) { return values.getOrDefault(key, missing); }
    public boolean m_128441_(String key) { return values.containsKey(key); }
    public void m_128405_(String key, int v) { values.put(key, v); }
    public void m_128356_(String key, long v) { values.put(key, v); }
    public void m_128350_(String key, float v) { values.put(key, v); }
    public void m_128379_(String key, boolean v) { values.put(key, v); }
    public void m_128362_(String key, UUID v) { values.put(key, v); }
    public int m_128451_(String key) { return get(key, 0) instanceof Number n ? n.intValue() : 0; }
    public long m_128454_(String key) { return get(key, 0L) instanceof Number n ? n.longValue() : 0L; }
    public float m_128457_(String key) { return get(key, 0F) instanceof Number n ? n.floatValue() : 0F; }
    /** A byte reads as true when it is not 0, as Minecraft stores booleans. */
    public boolean m_128471_(String key) { Object v = get(key, false); return v instanceof Boolean b ? b : v instanceof Number n && n.byteValue() != 0; }
    public boolean m_128403_(String key) { return get(key, null) instanceof UUID; }
    public UUID m_128342_(String key) { return (UUID) get(key, null); }
    public Object get(String key) { return values.get(key); }
    public void put(String key, Object v) { values.put(key, v); }
    /** Lays the other tag's values over this one's. */
    public void merge(CompoundTag other) { values.putAll(other.values); }
    @Override public String toString() { return values.toString(); }
}
