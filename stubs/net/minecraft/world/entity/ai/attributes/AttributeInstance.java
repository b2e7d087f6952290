// Stand-in for Minecraft's attribute instance: a base value without modifiers.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double base;
    AttributeInstance(double base) { this.base = base; }
    public void m_22100_(double value) { base = value; }
    public double getValue() { return base; }
}
