/*
 * Marks the two paper blocks for a separate render layer on the client only. The annotation
 * subscribes the class to the mod event bus on the physical client, so the setup method runs once
 * during client setup and never on a dedicated server.
 */
package com.d3.horrorblocks.papers;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Client-side logic for all paper blocks. */
@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class PaperClient {
  @SubscribeEvent
  public static void setup(final FMLClientSetupEvent event) {
    // The layer calls go through enqueueWork so they run on the main thread after the setup event,
    // not on the thread that dispatched it.
    event.enqueueWork(
        () -> {
          // Both blocks use the same render type, so a new paper block needs its own line here to
          // be drawn the same way.
          ItemBlockRenderTypes.setRenderLayer(PaperRegistration.NEWSPAPERS.get(), RenderType.m_110463_());
          ItemBlockRenderTypes.setRenderLayer(PaperRegistration.DOCUMENTS.get(), RenderType.m_110463_());
        });
  }
}
