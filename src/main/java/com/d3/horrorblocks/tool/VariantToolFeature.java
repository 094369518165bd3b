/*
 * Registers the variant tool item under the after_the_end_decorations namespace and puts it at the
 * front of the mod's creative tab. Its register is separate from the pose tool's; the constructor
 * binds it and the tab listener to the mod event bus.
 */
package com.d3.horrorblocks.tool;

import com.d3.horrorblocks.registry.ModCreativeModeTabs;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class VariantToolFeature {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(
            ForgeRegistries.ITEMS,
            "after_the_end_decorations"
    );
    public static final RegistryObject<Item> TOOL = ITEMS.register(
            "variant_tool",
            () -> new VariantToolItem(new Item.Properties().m_41487_(1))
    );

    public VariantToolFeature() {
        var bus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(bus);
        bus.addListener(this::tab);
    }

    private void tab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) {
            // PARENT_AND_SEARCH_TABS shows the stack in both the tab and search, and putFirst puts
            // it ahead of entries already present.
            event.getEntries().putFirst(new ItemStack(TOOL.get()), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        }
    }
}
