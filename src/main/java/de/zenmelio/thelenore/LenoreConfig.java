/*
 * Builds the server config spec once, in a static initializer. Spawning options go in a "spawning"
 * section and mob tuning goes in a "behaviour" section. Each value handle is assigned when the
 * builder reaches its define call, and SPEC is built only after both sections are popped, so every
 * handle belongs to that one spec. Other code, such as LenoreAudio reading CRY, reads the current
 * values through these handles.
 */
package de.zenmelio.thelenore;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.common.ForgeConfigSpec.DoubleValue;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;

public final class LenoreConfig {
    public static final ForgeConfigSpec SPEC;
    public static final BooleanValue NATURAL, FIRST_NIGHT, PARTICLES, CRY;
    public static final IntValue INTERVAL, MAX_SPAWNS, TRIGGER_TICKS, TRANSFORM_TICKS, DESPAWN_TICKS, SOUND_INTERVAL;
    public static final DoubleValue MIN_DISTANCE, MAX_DISTANCE, RADIUS, HEALTH, DAMAGE, SPEED;
    public static final ConfigValue<List<? extends String>> BIOMES;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        // A comment call applies to the next define or push, so these two strings describe the
        // "spawning" section itself.
        b.comment("The Lenore. Server-owned settings; stored per world in serverconfig.",
                "Ticks assume 20 TPS. Existing mobs keep their configured health. Peaceful and doMobSpawning are respected.").push("spawning");
        NATURAL = b.comment("Enable natural spawns in the Overworld only.").define("enabled", true);
        FIRST_NIGHT = b.comment("Retry throughout the first eligible night; requires a loaded, safe site and a survival player.").define("guaranteeFirstNight", true);
        // With no comment call before it, this entry is written without a description, and its
        // value must lie between 1 and 365.
        INTERVAL = b.defineInRange("intervalNights", 5, 1, 365);
        MAX_SPAWNS = b.comment("One by default. Spawn eggs never consume this quota.").defineInRange("maxPerNight", 1, 1, 8);
        // Both distance entries share the 30 to 128 range, and the defaults give a band from 30 to
        // 64.
        MIN_DISTANCE = b.defineInRange("minimumDistance", 30.0D, 30.0D, 128.0D);
        MAX_DISTANCE = b.defineInRange("maximumDistance", 64.0D, 30.0D, 128.0D);
        // An empty list is accepted, and the comment says it means every Overworld biome. Each
        // element must be a String that passes the ResourceLocation check in the validator, so a
        // non-string element fails.
        BIOMES = b.comment("Empty = all Overworld biomes, including modded biomes. Otherwise full IDs, e.g. minecraft:forest.").defineListAllowEmpty("allowedBiomes", List.of(),
                o -> o instanceof String s && ResourceLocation.m_135830_(s));
        // pop closes "spawning" and returns the builder, so the push opens a sibling "behaviour"
        // section rather than a nested one.
        b.pop().push("behaviour");
        RADIUS = b.defineInRange("triggerRadius", 4.0D, 1.0D, 16.0D);
        TRIGGER_TICKS = b.defineInRange("triggerTicks", 100, 1, 1200);
        // The default of 130 equals the constant that LenoreAudio divides by when it sets
        // transformation playback rates.
        TRANSFORM_TICKS = b.comment("Animation is scaled to this duration; sounds stop at phase boundaries.").defineInRange("transformationTicks", 130, 40, 140);
        HEALTH = b.defineInRange("health", 56.0D, 1.0D, 1024.0D);
        DAMAGE = b.defineInRange("baseDamage", 8.0D, 0.0D, 100.0D);
        SPEED = b.comment("Multiplier of a 5.6 blocks/second sprint. Calibrated on level ground; terrain changes actual speed.").defineInRange("playerSprintMultiplier", 1.2D, 0.1D, 3.0D);
        DESPAWN_TICKS = b.defineInRange("ticksWithoutPlayerDamage", 620, 20, 24000);
        SOUND_INTERVAL = b.defineInRange("huntSoundIntervalTicks", 80, 20, 1200);
        PARTICLES = b.define("vanishParticles", true);
        CRY = b.define("cryingSound", true);
        // This final pop returns to the root before build is called.
        b.pop();
        SPEC = b.build();
    }

    /**
     * The class only holds static handles, so it is never instantiated.
     */
    private LenoreConfig() {}
}
