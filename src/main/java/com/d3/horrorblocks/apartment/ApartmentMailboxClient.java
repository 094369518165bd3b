/*
 * Sets the mailbox block's render layer during client setup. enqueueWork defers the call to the
 * main thread, since setup events run in parallel. The literal mod id in the annotation must equal
 * MOD_ID.
 */
package com.d3.horrorblocks.apartment;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ApartmentMailboxClient {
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event){event.enqueueWork(()->ItemBlockRenderTypes.setRenderLayer(ApartmentMailboxFeature.BLOCK.get(),RenderType.m_110463_()));}
}
