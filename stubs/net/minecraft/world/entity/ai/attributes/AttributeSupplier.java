// Stand-in for Minecraft's attribute supplier; BY_TYPE holds the suppliers given by the attribute event.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;

public class AttributeSupplier {
    public static final Map<EntityType<?>, AttributeSupplier> BY_TYPE = new HashMap<>();
    private final Map<Attribute, Double> values;
    private AttributeSupplier(Map<Attribute, Double> values) { this.values = values; }
    /** A fresh instance per attribute, for one new entity. */
    public Map<Attribute, AttributeInstance> instances() {
        Map<Attribute, AttributeInstance> map = new HashMap<>();
        values.forEach((a, v) -> map.put(a, new AttributeInstance(v)));
        return map;
    }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();
        public Builder add(Attribute a) { return m_22268_(a, a.defaultValue()); }
        public Builder m_22268_(Attribute a, double value) { values.put(a, value); return this; }
        public AttributeSupplier m_22265_() { return new AttributeSupplier(new LinkedHashMap<>(values)); }
    }
}
