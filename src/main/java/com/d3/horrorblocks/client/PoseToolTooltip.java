/*
 * Adds pose-tool hint lines to the tooltip of the mod's coffee item on the client. When
 * Screen.m_96638_() returns true, it inserts a supported line and a coffee description; otherwise
 * it inserts one hint line.
 */
package com.d3.horrorblocks.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PoseToolTooltip {
	@SubscribeEvent
	public static void tooltip(ItemTooltipEvent event) {
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(event.getItemStack().m_41720_());
		if (id == null || !id.toString().equals("after_the_end_decorations:coffee")) {
			return;
		}
		var tooltip = event.getToolTip();
		// Inserts at index 1, just below the first line, or at index 0 when the tooltip is empty,
		// so add never goes past the end of the list.
		int insert = Math.min(1, tooltip.size());
		if (Screen.m_96638_()) {
			tooltip.add(insert, Component.m_237115_("tooltip.after_the_end_decorations.pose_tool.supported")
					.m_130940_(ChatFormatting.AQUA));
			// insert + 1 is always in range because the add before it grew the list by one.
			tooltip.add(insert + 1, Component.m_237115_("tooltip.after_the_end_decorations.pose_tool.coffee")
					.m_130940_(ChatFormatting.GRAY));
		} else {
			tooltip.add(insert, Component.m_237115_("tooltip.after_the_end_decorations.switch_tool.shift")
					.m_130940_(ChatFormatting.GRAY));
		}
	}
}
