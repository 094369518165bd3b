/*
 * Reorders the entries of the mod's own creative tab on the client so that the items named in a
 * fixed list come first, in that list's sequence. When the class loads, a base list of item paths
 * is passed through each feature's order method in turn, so each feature can reshape the list
 * before it is used. The sort handler runs at lowest priority, after higher-priority handlers of
 * the same event have filled the tab. It then moves each matching entry to the front, so items not
 * in the list end up behind the listed ones.
 */
package com.d3.horrorblocks.client;

import com.d3.horrorblocks.apartment.ApartmentMailboxFeature;
import com.d3.horrorblocks.bags.TrashBagsFeature;
import com.d3.horrorblocks.bottle.BottleFeature;
import com.d3.horrorblocks.cigar.CigarFeature;
import com.d3.horrorblocks.cone.TrafficConeFeature;
import com.d3.horrorblocks.cracks.CracksFeature;
import com.d3.horrorblocks.largetrash.LargeTrashFeature;
import com.d3.horrorblocks.registry.ModCreativeModeTabs;
import com.d3.horrorblocks.tool.PoseToolFeature;
import com.d3.horrorblocks.trash.TrashFeature;
import com.d3.horrorblocks.unlitlantern.UnlitLanternFeature;
import com.d3.horrorblocks.wallmoss.WallMossFeature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CreativeTabOrder {
	/**
	 * Item paths within the mod's namespace. The field is not final because the static block
	 * replaces it with each feature's returned list.
	 */
	private static List<String> ORDER = List.of(
			"variant_tool",
			"john_corpse",
			"richard_corpse",
			"david_corpse",
			"michael_corpse",
			"vlad_corpse",
			"window_barricade",
			"road_barricade",
			"road_barricade_tall",
			"pallet",
			"sign_stop",
			"sign_help",
			"mailbox",
			"kit",
			"coffee",
			"bottles",
			"newspapers",
			"documents",
			"fluffy_cobweb",
			"knife",
			"bloody_knife",
			"board"
	);

	static {
		// Each call receives the list produced by the call before it, so the sequence of these
		// lines decides whose changes apply on top of whose.
		ORDER = ApartmentMailboxFeature.order(ORDER);
		ORDER = PoseToolFeature.order(ORDER);
		ORDER = CigarFeature.order(ORDER);
		ORDER = BottleFeature.order(ORDER);
		ORDER = TrashFeature.order(ORDER);
		ORDER = LargeTrashFeature.order(ORDER);
		ORDER = CracksFeature.order(ORDER);
		ORDER = TrashBagsFeature.order(ORDER);
		ORDER = WallMossFeature.order(ORDER);
		ORDER = TrafficConeFeature.order(ORDER);
		ORDER = UnlitLanternFeature.order(ORDER);
	}

	private CreativeTabOrder() {
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void sort(BuildCreativeModeTabContentsEvent event) {
		// Tabs other than the mod's own are left exactly as built.
		if (!event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) {
			return;
		}
		// Copies the entries first, so the loop below walks a snapshot while putFirst rearranges
		// the event's own collection.
		List<Map.Entry<ItemStack, CreativeModeTab.TabVisibility>> entries = new ArrayList<>();
		for (var entry : event.getEntries()) {
			entries.add(Map.entry(entry.getKey(), entry.getValue()));
		}
		// Walking ORDER backwards and moving each match to the front leaves the listed items in ORDER's order.
		for (int index = ORDER.size() - 1; index >= 0; index--) {
			for (var entry : entries) {
				ResourceLocation id = ForgeRegistries.ITEMS.getKey(entry.getKey().m_41720_());
				// Namespace and path are compared separately, so an item from another namespace
				// with the same path is never moved. Example: if ORDER held only variant_tool and
				// john_corpse, john_corpse would be moved first and variant_tool second, leaving
				// variant_tool at the very front.
				if (id != null && id.m_135827_().equals("after_the_end_decorations") && id.m_135815_().equals(ORDER.get(index))) {
					event.getEntries().putFirst(entry.getKey(), entry.getValue());
				}
			}
		}
	}
}
