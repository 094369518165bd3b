/*
 * Adds switch-tool hints to the tooltips of selected mod items on the client. description maps a
 * full item id to a translation key, or to null for any other item, and the handler uses that null
 * to skip the item. When Screen.m_96638_() is true, it inserts a supported line and the item's own
 * description below the first line; otherwise it inserts one hint line.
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
public final class SwitchToolTooltip {
	private SwitchToolTooltip() {
	}

	/**
	 * Expects the full namespace:path form; the three window barricade variants all share one key.
	 */
	public static String description(String id) {
		return switch (id) {
			case "after_the_end_decorations:bottles" -> "tooltip.after_the_end_decorations.switch_tool.bottles";
			case "after_the_end_decorations:window_barricade", "after_the_end_decorations:window_barricade_2", "after_the_end_decorations:window_barricade_3" -> "tooltip.after_the_end_decorations.switch_tool.barricade";
			default -> null;
		};
	}

	@SubscribeEvent
	public static void tooltip(ItemTooltipEvent event) {
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(event.getItemStack().m_41720_());
		String key = id == null ? null : description(id.toString());
		if (key == null) {
			return;
		}
		if (Screen.m_96638_()) {
			// Math.min keeps each index within the current size. On an empty tooltip the lines are
			// appended instead of inserted out of range; otherwise they land at indices 1 and 2.
			event.getToolTip().add(Math.min(1, event.getToolTip().size()), Component.m_237115_("tooltip.after_the_end_decorations.switch_tool.supported")
					.m_130940_(ChatFormatting.AQUA));
			event.getToolTip().add(Math.min(2, event.getToolTip().size()), Component.m_237115_(key)
					.m_130940_(ChatFormatting.GRAY));
		} else {
			event.getToolTip().add(Math.min(1, event.getToolTip().size()), Component.m_237115_("tooltip.after_the_end_decorations.switch_tool.shift")
					.m_130940_(ChatFormatting.GRAY));
		}
	}
}
