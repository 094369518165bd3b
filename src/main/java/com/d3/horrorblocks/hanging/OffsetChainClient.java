/*
 * On the client only, during setup, assigns the offset chain block its render layer. The work is
 * queued through enqueueWork so it runs on the main thread rather than during parallel mod setup.
 */
package com.d3.horrorblocks.hanging;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class OffsetChainClient {

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> ItemBlockRenderTypes.setRenderLayer(OffsetChainFeature.CHAIN.get(), RenderType.m_110463_()));
    }
}
