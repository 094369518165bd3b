/*
 * Adds hint lines to the tooltip of the large trash item only: when Screen.m_96638_() holds, a
 * supported line and a trash-can line go in; otherwise a single line keyed shift is added.
 */
package com.d3.horrorblocks.largetrash;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT)
public final class LargeTrashFillTooltip {
  @SubscribeEvent
  public static void tooltip(ItemTooltipEvent event) {
    if (!event.getItemStack().m_150930_(LargeTrashFeature.ITEM.get())) {
      return;
    }

    if (Screen.m_96638_()) {
      // Math.min keeps the insert index within the list, so an empty tooltip takes the line at 0;
      // with one name line the text lands at 1, and the next insert at 2 sits right after it.
      event.getToolTip().add(
        Math.min(1, event.getToolTip().size()),
        Component.m_237115_("tooltip.after_the_end_decorations.pose_tool.supported")
          .m_130940_(ChatFormatting.AQUA)
      );
      event.getToolTip().add(
        Math.min(2, event.getToolTip().size()),
        Component.m_237115_("tooltip.after_the_end_decorations.pose_tool.trash_can")
          .m_130940_(ChatFormatting.GRAY)
      );
    } else {
      event.getToolTip().add(
        Math.min(1, event.getToolTip().size()),
        Component.m_237115_("tooltip.after_the_end_decorations.pose_tool.shift")
          .m_130940_(ChatFormatting.GRAY)
      );
    }
  }
}
