/*
 * Registers the bottle block, its item and a broken-bottle item through deferred registers, and
 * lists both items in the mod's creative tab. Constructing it attaches both registers and the tab
 * listener to the mod event bus, which is what fills the RegistryObjects. order inserts the two
 * item ids into a name ordering.
 */
package com.d3.horrorblocks.bottle;

import com.d3.horrorblocks.registry.ModCreativeModeTabs;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class BottleFeature {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(
        ForgeRegistries.BLOCKS,
        "after_the_end_decorations"
    );
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(
        ForgeRegistries.ITEMS,
        "after_the_end_decorations"
    );

    public static final RegistryObject<Block> BOTTLE = BLOCKS.register(
        "bottle",
        BottleBlock::new
    );

    public static final RegistryObject<Item> ITEM = ITEMS.register(
        "bottle",
        () -> new BottleItem(
            BOTTLE.get(),
            new Item.Properties()
        )
    );

    public static final RegistryObject<Item> BROKEN = ITEMS.register(
        "broken_bottle",
        () -> new BrokenBottleItem(new Item.Properties().m_41503_(20))
    );

    public BottleFeature() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        bus.addListener(this::tab);
    }

    private void tab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) {
            event.m_246326_(ITEM.get());
            event.m_246326_(BROKEN.get());
        }
    }

    public static List<String> order(List<String> order) {
        ArrayList<String> next = new ArrayList<>(order);
        int bottles = next.indexOf("bottles");

        // Example: [a, bottles, c] becomes [a, bottles, bottle, broken_bottle, c]; without
        // "bottles" both go at the end, and the returned list is unmodifiable.
        next.add(bottles < 0 ? next.size() : bottles + 1, "bottle");
        next.add(next.indexOf("bottle") + 1, "broken_bottle");
        return List.copyOf(next);
    }
}
