/*
 * During client setup, gives the bottle block a render layer; enqueueWork defers the assignment so
 * it runs on the main thread rather than inside the setup event itself.
 */
package com.d3.horrorblocks.bottle;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class BottleClient {
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> ItemBlockRenderTypes.setRenderLayer(
            BottleFeature.BOTTLE.get(),
            RenderType.m_110463_()
        ));
    }
}
