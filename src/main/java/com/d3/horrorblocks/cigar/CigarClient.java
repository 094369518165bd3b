/*
 * Registers client-side rendering pieces on the mod event bus: the smoke particle provider, a lit
 * item property for the cigar, three extra lighter models, the discarded cigar entity renderer and
 * a lighter layer on player renderers.
 */
package com.d3.horrorblocks.cigar;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(
    modid = "after_the_end_decorations",
    bus = Mod.EventBusSubscriber.Bus.MOD,
    value = Dist.CLIENT
)
public final class CigarClient {
    @SubscribeEvent
    public static void particles(
        final RegisterParticleProvidersEvent event
    ) {
        event.registerSpriteSet(
            CigarFeature.SMOKE.get(), CigarSmokeParticle.Provider::new
        );
    }

    @SubscribeEvent
    public static void setup(final FMLClientSetupEvent event) {
        // enqueueWork runs the registration on the main thread after parallel setup. The property
        // reads 1 when the stack is lit or extinguished and 0 otherwise, so extinguished stacks
        // report the same value as lit ones.
        event.enqueueWork(() -> ItemProperties.register(
            CigarFeature.CIGAR.get(),
            new ResourceLocation("after_the_end_decorations", "lit"),
            (stack, level, entity, seed) -> CigarItem.isLit(stack)
                || CigarDisposal.isExtinguished(stack) ? 1.0F : 0.0F
        ));
    }

    @SubscribeEvent
    public static void models(final ModelEvent.RegisterAdditional event) {
        event.register(CigarLighterRenderer.BODY);
        event.register(CigarLighterRenderer.LID);
        event.register(CigarLighterRenderer.FLAME);
    }

    @SubscribeEvent
    public static void renderers(
        final EntityRenderersEvent.RegisterRenderers event
    ) {
        event.registerEntityRenderer(
            CigarFeature.DISCARDED.get(), DiscardedCigarRenderer::new
        );
    }

    @SubscribeEvent
    public static void layers(
        final EntityRenderersEvent.AddLayers event
    ) {
        // Each skin's renderer is checked, and only PlayerRenderer instances get a new
        // CigarLighterLayer through m_115326_.
        for (final String skin : event.getSkins()) {
            if (event.getSkin(skin) instanceof PlayerRenderer renderer) {
                renderer.m_115326_(new CigarLighterLayer(renderer));
            }
        }
    }
}
