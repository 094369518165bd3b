/*
 * Registers an unlit lantern block and its block item through deferred registers on the mod event
 * bus. It adds the item to the mod's creative tab and offers a helper that places the lantern's
 * key in an ordered key list. The constructor must run while the mod is loading so both registers
 * and the tab listener attach before those events fire.
 */
package com.d3.horrorblocks.unlitlantern;

import com.d3.horrorblocks.registry.ModCreativeModeTabs;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class UnlitLanternFeature {
    public static final String MOD = "after_the_end_decorations";
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MOD);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD);

    /**
     * Copies the properties of an existing vanilla block and overrides one per-state value with a
     * lambda that returns 0 for every state.
     */
    public static final RegistryObject<Block> BLOCK = BLOCKS.register("unlit_lantern",
            () -> new LanternBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50681_)
                    .m_60953_(state -> 0)));

    /**
     * BLOCK.get() is only called inside the supplier, which runs after blocks have been
     * registered.
     */
    public static final RegistryObject<Item> ITEM = ITEMS.register("unlit_lantern",
            () -> new BlockItem(BLOCK.get(), new Item.Properties()));

    public UnlitLanternFeature() {
        var bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        bus.addListener(this::tab);
    }

    private void tab(BuildCreativeModeTabContentsEvent e) {
        // Other tabs are left untouched.
        if (e.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) e.m_246326_(ITEM.get());
    }

    /**
     * Returns an unmodifiable copy with "unlit_lantern" inserted right after "wc_sign", or
     * appended when "wc_sign" is absent; e.g. [a, wc_sign, b] becomes [a, wc_sign, unlit_lantern,
     * b]. An existing entry stays where it is, and the input list is not changed.
     */
    public static List<String> order(List<String> keys) {
        var out = new ArrayList<>(keys);
        if (!out.contains("unlit_lantern")) {
            int i = out.indexOf("wc_sign");
            out.add(i < 0 ? out.size() : i + 1, "unlit_lantern");
        }
        return List.copyOf(out);
    }
}
