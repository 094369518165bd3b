/*
 * Client-only setup on the mod event bus. It binds StopSignRenderer and CorpseRenderer to the
 * SIGN_STOP and CORPSE block entity types. During client setup it also puts the five corpse blocks
 * on RenderType.m_110463_(). Those layer calls go through enqueueWork so they run on the main
 * thread instead of the parallel thread that delivers the setup event.
 */
package com.d3.horrorblocks.client;

import com.d3.horrorblocks.registry.ModBlockEntities;
import com.d3.horrorblocks.registry.ModBlocks;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    private ClientSetup() {}

    @SubscribeEvent public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.SIGN_STOP.get(), StopSignRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.CORPSE.get(), CorpseRenderer::new);
    }

    @SubscribeEvent public static void registerCutoutBlocks(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.JOHN_CORPSE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.RICHARD_CORPSE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.DAVID_CORPSE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.MICHAEL_CORPSE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.VLAD_CORPSE.get(), RenderType.m_110463_());
        });
    }
}
