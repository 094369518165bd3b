/*
 * On the client only, this sets the render layer of the road barricade block when client setup
 * runs. It passes RoadRegistration.ROAD's block and RenderType.m_110463_() to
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
public final class RoadClient {

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // enqueueWork moves the call onto the main thread, because client setup handlers run in
        // parallel. ROAD.get() succeeds here because registration is finished by client setup.
        event.enqueueWork(
                () ->
                        ItemBlockRenderTypes.setRenderLayer(
                                RoadRegistration.ROAD.get(),
                                RenderType.m_110463_()
                        )
        );
    }
}
