/*
 * On the client, adds two grey translated lines to the tooltip of each wall moss item stack, one
 * from the place key and one from the variant key, and leaves every other item's tooltip alone.
 */
package com.d3.horrorblocks.wallmoss;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
   modid = "after_the_end_decorations",
   value = {Dist.CLIENT}
)
public final class WallMossTooltip {
   @SubscribeEvent
   public static void tooltip(final ItemTooltipEvent event) {
      if (event.getItemStack().m_150930_(WallMossFeature.ITEM.get())) {
         event.getToolTip().add(Component.m_237115_("tooltip.after_the_end_decorations.wall_moss.place").m_130940_(ChatFormatting.GRAY));
         event.getToolTip().add(Component.m_237115_("tooltip.after_the_end_decorations.wall_moss.variant").m_130940_(ChatFormatting.GRAY));
      }

   }
}
