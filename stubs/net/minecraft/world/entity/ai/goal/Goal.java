// Stand-in for Minecraft's AI goal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public abstract boolean m_8036_();
    public boolean m_8045_() { return m_8036_(); }
    public boolean m_183429_() { return false; }
    public void m_8041_() {}
    public void m_8037_() {}
    /** The stand-in's goal selector does not use the flags. */
    public void m_7021_(EnumSet<Flag> flags) {}
    public enum Flag { MOVE, LOOK, JUMP, TARGET }
}
