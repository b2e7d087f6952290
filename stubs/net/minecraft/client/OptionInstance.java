// Stand-in for Minecraft's option value.
package net.minecraft.client;

/**
 * The setter stores any value unchecked.
 */
public class OptionInstance<T> {
    private T value;
    public OptionInstance(T value) { this.value = value; }
    public void m_231514_(T value) { this.value = value; }
    public T get() { return value; }
}
