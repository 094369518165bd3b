/*
 * On the client only, this sets the render layer of the tall road barricade, passing
 * TallRoadRegistration.ROAD's block and RenderType.m_110463_() to
 * ItemBlockRenderTypes.setRenderLayer.
 */
package com.d3.horrorblocks.road;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(
        modid = "after_the_end_decorations",
        value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.MOD
)
@SuppressWarnings("deprecation")
public final class TallRoadClient {

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // The call is queued onto the main thread because client setup handlers run in parallel.
        // By this point the tall block is already registered, so ROAD.get() resolves.
        event.enqueueWork(
                () ->
                        ItemBlockRenderTypes.setRenderLayer(
                                TallRoadRegistration.ROAD.get(),
                                RenderType.m_110463_()
                        )
        );
    }
}
