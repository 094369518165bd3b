/*
 * Client-only setup that assigns a render layer to the unlit lantern block.
 */
package com.d3.horrorblocks.unlitlantern;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid=UnlitLanternFeature.MOD,bus=Mod.EventBusSubscriber.Bus.MOD,value=Dist.CLIENT)
public final class UnlitLanternClient{
/**
 * enqueueWork runs the layer change on the main thread after the parallel setup work. By then
 * BLOCK is registered, so get() can resolve.
 */
@SubscribeEvent public static void setup(FMLClientSetupEvent e){e.enqueueWork(()->ItemBlockRenderTypes.setRenderLayer(UnlitLanternFeature.BLOCK.get(),RenderType.m_110463_()));}
}
