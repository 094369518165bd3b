/*
 * Assigns the pallet block its render layer during client setup, so it is drawn with that render
 * type rather than the default one.
 */
package com.d3.horrorblocks.pallet;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Sets the pallet's render layer on the client.
 */
@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class PalletClient {
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // enqueueWork runs the call on the main thread after parallel setup, when the deferred
        // pallet block is already registered and get() can resolve it.
        event.enqueueWork(() -> ItemBlockRenderTypes.setRenderLayer(PalletFeature.PALLET.get(), RenderType.m_110463_()));
    }
}
