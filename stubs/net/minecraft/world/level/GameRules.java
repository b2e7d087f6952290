// Stand-in for Minecraft's boolean game rules, keyed by name.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final String f_46134_ = "doMobSpawning", RULE_DAYLIGHT = "doDaylightCycle";
    /**
     * Only two rules exist; Minecraft defines many more.
     */
    private final Map<String, Boolean> rules = new HashMap<>(Map.of(f_46134_, true, RULE_DAYLIGHT, true));
    public boolean m_46207_(String rule) { return rules.get(rule); }
    public void set(String rule, boolean value) { if (rules.replace(rule, value) == null) throw new IllegalArgumentException("Unknown game rule " + rule); }
}
