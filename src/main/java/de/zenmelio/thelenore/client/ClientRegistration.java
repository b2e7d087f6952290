/*
 * On the client's mod bus only, registers a GeckoLib renderer that draws the Lenore entity type
 * with LenoreModel. Each call of the factory creates a new renderer and a new model.
 */
package de.zenmelio.thelenore.client;

import de.zenmelio.thelenore.TheLenore;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Mod.EventBusSubscriber(modid = TheLenore.ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientRegistration {
    @SubscribeEvent public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(TheLenore.LENORE.get(), context -> new GeoEntityRenderer<>(context, new LenoreModel()));
    }
}
