// Stand-in for Minecraft's goal selector: stops goals that may not continue, starts those that can, ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private record Entry(int priority, Goal goal) {}
    private final List<Entry> goals = new ArrayList<>();
    private final Set<Goal> running = new HashSet<>();
    private int ticks;
    public void m_25352_(int priority, Goal goal) { goals.add(new Entry(priority, goal)); goals.sort(Comparator.comparingInt(Entry::priority)); }
    /** Running goals tick every other tick, or every tick when they ask to. */
    public void tick() {
        ticks++;
        for (Entry e : goals) if (running.contains(e.goal) && !e.goal.m_8045_()) { running.remove(e.goal); e.goal.m_8041_(); }
        for (Entry e : goals) if (!running.contains(e.goal) && e.goal.m_8036_()) running.add(e.goal);
        for (Entry e : goals) if (running.contains(e.goal) && (e.goal.m_183429_() || ticks % 2 == 0)) e.goal.m_8037_();
    }
}
