/*
 * Runs on the client Forge bus for each block highlight, reading the block state at the hit
 * position from the current client level.
 */
package com.d3.horrorblocks.apartment;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Hides the block highlight outline for an apartment mailbox whose mask is non-zero.
@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT,
    bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ApartmentMailboxOutline {
  @SubscribeEvent
  public static void hide(RenderHighlightEvent.Block event) {
    ClientLevel level = Minecraft.m_91087_().f_91073_;
    // No client level exists outside a loaded world, so nothing is cancelled then.
    if (level == null) return;
    BlockState state = level.m_8055_(event.getTarget().m_82425_());
    if (state.m_60734_() instanceof ApartmentMailboxBlock
        && ApartmentMailboxBlock.mask(state) != 0) {
      event.setCanceled(true);
    }
  }
}
