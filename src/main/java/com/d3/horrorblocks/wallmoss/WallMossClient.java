/*
 * Client-only setup for the wall moss block. During client setup it assigns the block the render
 * layer from RenderType.m_110463_, and it registers colour handlers so that the placed block and
 * its item are tinted with foliage colours.
 */
package com.d3.horrorblocks.wallmoss;

import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.FoliageColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = WallMossFeature.MOD, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class WallMossClient {
   @SubscribeEvent
   public static void setup(final FMLClientSetupEvent event) {
      // enqueueWork defers the render-layer call to the main thread, after registration, when
      // BLOCK.get() can resolve.
      event.enqueueWork(() -> ItemBlockRenderTypes.setRenderLayer(WallMossFeature.BLOCK.get(), RenderType.m_110463_()));
   }

   @SubscribeEvent
   public static void blocks(final RegisterColorHandlersEvent.Block event) {
      // Biome foliage tint in the world, default foliage colour elsewhere
      event.register((state, getter, pos, tintIndex) -> getter != null && pos != null ? BiomeColors.m_108804_(getter, pos) : FoliageColor.m_46113_(), WallMossFeature.BLOCK.get());
   }

   @SubscribeEvent
   public static void items(final RegisterColorHandlersEvent.Item event) {
      // Items have no world position, so every tint index gets the same fixed foliage colour.
      event.register((stack, tintIndex) -> FoliageColor.m_46113_(), WallMossFeature.ITEM.get());
   }
}
