/*
 * Starts a server with the mod loaded and checks what loading registers and reads: the Lenore type
 * with its category, size, spawn egg and nine sound events, a new Lenore's attributes, the
 * creative tab holding the egg, and the server config with defaults, range checks and biome
 * validation.
 */
package de.zenmelio.thelenore;

import static org.junit.jupiter.api.Assertions.*;

import de.zenmelio.thelenore.entity.LenoreEntity;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test void registersEntityEggAndSounds() {
        Host.server("");
        var type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("thelenore:lenore"));
        assertSame(TheLenore.LENORE.get(), type);
        assertEquals(MobCategory.MONSTER, type.category);
        assertEquals(0.65F, type.dimensions.width);
        assertEquals(1.95F, type.dimensions.f_20378_);
        assertSame(type, ((SpawnEggItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("thelenore:lenore_spawn_egg"))).m_43228_(null));
        for (String s : List.of("cry", "transform", "transform_start", "scream", "arm_grow", "leg_grow", "hunt_one", "hunt_two", "step"))
            assertEquals(TheLenore.id(s), ForgeRegistries.SOUND_EVENTS.getValue(TheLenore.id(s)).getLocation());
    }

    @Test void newLenoreHasTheModsAttributes() {
        LenoreEntity lenore = TheLenore.LENORE.get().m_20615_(Host.server("").overworld);
        // A new Lenore starts at her 56 maximum; the 8.0 below matches the 20 to 12 drop per hit
        // in LenoreLifeTest.
        assertEquals(56.0, lenore.m_21233_());
        assertEquals(56.0, lenore.m_21223_());
        assertEquals(8.0, lenore.m_21133_(Attributes.f_22281_));
        assertEquals(39.0, lenore.m_21133_(Attributes.f_22277_));
        assertEquals(0.35, lenore.m_21133_(Attributes.f_22278_));
    }

    @Test void eggIsInTheSpawnEggTabOnly() {
        Host.server("");
        assertEquals(List.of(TheLenore.EGG.get()), CreativeModeTabs.CONTENTS.get(CreativeModeTabs.f_256731_));
        assertNull(CreativeModeTabs.CONTENTS.get(CreativeModeTabs.COMBAT));
    }

    @Test void serverConfigIsReadWithRangesAndValidators() {
        Host.server("");
        assertEquals(5, LenoreConfig.INTERVAL.get());
        assertEquals(56.0, LenoreConfig.HEALTH.get());
        assertEquals(List.of(), LenoreConfig.BIOMES.get());
        // Each Host.server writes the config anew and starts a new server, so values are reread.
        // minimumDistance 10.0 reads back as 30.0, and the unknown biome is dropped, leaving the
        // list empty.
        Host.server("[spawning]\nintervalNights = 2\nminimumDistance = 10.0\nallowedBiomes = [\"Not A Biome\"]\n[behaviour]\nhealth = 80.0\n");
        assertEquals(2, LenoreConfig.INTERVAL.get());
        assertEquals(80.0, LenoreConfig.HEALTH.get());
        assertEquals(30.0, LenoreConfig.MIN_DISTANCE.get());
        assertEquals(List.of(), LenoreConfig.BIOMES.get());
        Host.server("[spawning]\nallowedBiomes = [\"minecraft:forest\"]\n");
        assertEquals(List.of("minecraft:forest"), LenoreConfig.BIOMES.get());
        // intervalNights is absent from this file, so it is back at its default 5 instead of the
        // earlier 2.
        assertEquals(5, LenoreConfig.INTERVAL.get());
    }
}
