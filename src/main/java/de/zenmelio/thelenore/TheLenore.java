/*
 * Mod entry point. It declares deferred registers for the Lenore entity type, its spawn egg and
 * nine sound events. On construction it attaches those registers and three listeners to the mod
 * event bus, registers the server config, and puts a SpawnManager on the game event bus. The
 * RegistryObject fields only resolve after registration has run, which is why the listeners call
 * get() inside their events rather than at class load.
 */
package de.zenmelio.thelenore;

import de.zenmelio.thelenore.entity.LenoreEntity;
import de.zenmelio.thelenore.test.LenoreTests;
import de.zenmelio.thelenore.world.SpawnManager;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(TheLenore.ID)
public final class TheLenore {
    public static final String ID = "thelenore";
    /**
     * Puts a path under the mod ID; for example, "cry" gives thelenore:cry.
     */
    public static ResourceLocation id(String path) { return new ResourceLocation(ID, path); }

    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ID);
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, ID);
    /**
     * The supplier runs only when the entity registry fires, so the LenoreEntity constructor
     * reference is bound then, and the type is built under the ID thelenore:lenore.
     */
    public static final RegistryObject<EntityType<LenoreEntity>> LENORE = ENTITIES.register("lenore",
            () -> EntityType.Builder.m_20704_(LenoreEntity::new, MobCategory.MONSTER).m_20699_(0.65F, 1.95F).m_20702_(10).m_20717_(2).m_20712_(ID + ":lenore"));

    /**
     * The egg takes the RegistryObject rather than the type, because the type may not exist yet
     * when the item supplier runs. The two hex values are the egg's base and spot colours.
     */
    public static final RegistryObject<Item> EGG = ITEMS.register("lenore_spawn_egg", () -> new ForgeSpawnEggItem(LENORE, 0xE6E1D4, 0x15151C, new Item.Properties()));
    /**
     * Each name serves as both the registry path and the sound ID given to the SoundEvent factory.
     */
    public static final RegistryObject<SoundEvent> CRY = sound("cry"), TRANSFORM = sound("transform"), START = sound("transform_start"), SCREAM = sound("scream"),
            ARM = sound("arm_grow"), LEG = sound("leg_grow"), HUNT_ONE = sound("hunt_one"), HUNT_TWO = sound("hunt_two"), STEP = sound("step");

    private static RegistryObject<SoundEvent> sound(String path) { return SOUNDS.register(path, () -> SoundEvent.m_262824_(id(path))); }

    public TheLenore() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // The registers must be attached during construction, before registry events fire;
        // otherwise LENORE, EGG and the sounds never resolve.
        ENTITIES.register(bus); ITEMS.register(bus); SOUNDS.register(bus);
        bus.addListener(this::attributes); bus.addListener(this::creative); bus.addListener(this::tests);
        // The SERVER type ties these values to each world, so they cannot be read until that
        // world's config has loaded.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, LenoreConfig.SPEC);
        // SpawnManager goes on the game bus, so it receives in-game events rather than mod
        // lifecycle events.
        MinecraftForge.EVENT_BUS.register(new SpawnManager());
    }

    /**
     * A living entity type needs its attribute set registered here; the builder returned by
     * LenoreEntity.attributes() is built once for that purpose.
     */
    private void attributes(EntityAttributeCreationEvent event) { event.put(LENORE.get(), LenoreEntity.attributes().m_22265_()); }
    /**
     * The egg is added only to the single creative tab whose key matches by identity.
     */
    private void creative(BuildCreativeModeTabContentsEvent event) { if (event.getTabKey() == CreativeModeTabs.f_256731_) event.accept(EGG); }
    /**
     * Boolean.getBoolean reads a JVM system property, so LenoreTests is registered only when
     * thelenore.tests is set to "true".
     */
    private void tests(RegisterGameTestsEvent event) { if (Boolean.getBoolean("thelenore.tests")) event.register(LenoreTests.class); }
}
