/*
 * Adds translated hint lines to the tooltip of any stack that passes the check against
 * TrashFeature.ITEM. When Screen.m_96638_() is true it adds two coloured lines, otherwise one grey
 * line.
 */
package com.d3.horrorblocks.trash;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT)
public final class TrashFillTooltip {
    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        if (!event.getItemStack().m_150930_(TrashFeature.ITEM.get()))
            return;
        if (Screen.m_96638_()) {
            // Each insert index is capped at the list size because add at an index past size
            // throws; with an empty list the first line goes to 0 and the second to 1, so their
            // order holds.
            event.getToolTip().add(Math.min(1, event.getToolTip().size()),
                    Component.m_237115_("tooltip.after_the_end_decorations.pose_tool.supported").m_130940_(ChatFormatting.AQUA));
            event.getToolTip().add(Math.min(2, event.getToolTip().size()),
                    Component.m_237115_("tooltip.after_the_end_decorations.pose_tool.trash_can").m_130940_(ChatFormatting.GRAY));
        } else
            event.getToolTip().add(Math.min(1, event.getToolTip().size()),
                    Component.m_237115_("tooltip.after_the_end_decorations.pose_tool.shift").m_130940_(ChatFormatting.GRAY));
    }
}
