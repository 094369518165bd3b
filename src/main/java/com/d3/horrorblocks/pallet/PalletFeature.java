/*
 * Registers the pallet block and its block item through deferred registers and lists the item in
 * the mod's creative tab. Constructing the class binds both registers and the tab listener to the
 * mod event bus, so it must be constructed during mod loading, where FMLJavaModLoadingContext is
 * available. The registry objects resolve only after registration has run.
 */
package com.d3.horrorblocks.pallet;

import com.d3.horrorblocks.registry.ModCreativeModeTabs;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Feature: stackable wooden pallets. Registers the {@link PalletBlock} and its item and adds the
 * item to the mod's creative tab; see {@link PalletHands} for the rules on holding one.
 */
public final class PalletFeature {
    /**
     * Both registers use the after_the_end_decorations namespace, which is the target namespace of
     * the migration for old saved entries.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "after_the_end_decorations");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "after_the_end_decorations");

    /**
     * PalletBlock rotates each box for the four facings and raises it by its layer gap for each
     * stacked layer, so boxes outside 0 to 16 overhang the block space.
     */
    public static final RegistryObject<Block> PALLET = BLOCKS.register("pallet",
        () -> new PalletBlock(BlockBehaviour.Properties.m_284310_().m_60913_(2f, 3f).m_60918_(SoundType.f_56736_).m_60955_(),
            // Pixel boxes {min x, min y, min z, max x, max y, max z}, facing north.
            new double[][]{
                {15, 4.1, -4, 18, 5.025, 20}, {-3, 4.1, -4, 0, 5.025, 20}, {-3.25, 5.025, -4, 18.3, 5.85, -1},
                {-3.25, 5.025, 1.25, 18.3, 5.85, 4.25}, {-3.25, 5.025, 6.425, 18.3, 5.85, 9.425}, {-3.25, 5.025, 11.65, 18.3, 5.85, 14.65},
                {-3.25, 5.025, 17, 18.3, 5.85, 20},
                {15, 0.2, -4, 18, 1.175, 20}, {-3, 0.2, -4, 0, 1.175, 20},
                {-2.95, 1.1, 16.85, -0.05, 4.175, 19.925}, {-2.95, 1.1, -4.025, -0.05, 4.175, -0.95},
                {15.05, 1.1, -4.025, 17.95, 4.175, -0.95}, {15.05, 1.1, 16.825, 17.95, 4.175, 19.9},
                {15.05, 1.1, 6.75, 17.95, 4.175, 9.825}, {-2.95, 1.1, 6.75, -0.05, 4.175, 9.825}
            }));
    /**
     * The item supplier calls PALLET.get(), which works because blocks are registered before
     * items.
     */
    public static final RegistryObject<Item> PALLET_ITEM = ITEMS.register("pallet", () -> new BlockItem(PALLET.get(), new Item.Properties()));

    public PalletFeature() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        bus.addListener(this::tab);
    }

    /**
     * Adds the pallet item only when the tab being built is the mod's own tab, and leaves every
     * other tab unchanged.
     */
    private void tab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) {
            event.m_246326_(PALLET_ITEM.get());
        }
    }
}
