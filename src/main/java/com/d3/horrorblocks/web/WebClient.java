/*
 * Client-only setup that sets the render layer of the web block.
 */
package com.d3.horrorblocks.web;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class WebClient {

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // enqueueWork runs the call on the main thread after parallel setup; WEB.get() needs the
        // block already registered.
        event.enqueueWork(() -> ItemBlockRenderTypes.setRenderLayer(WebFeature.WEB.get(), RenderType.m_110463_()));
    }
}
