package com.d3.horrorblocks.kit;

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

/** Registers block and item for kit block. */
public final class KitFeature {
	/**
	 * Sets up block and item registry.
	 */
	public KitFeature() {
		// Both registers must be attached to the mod event bus during construction, or their
		// entries are never created and every get() on them fails.
		final IEventBus e = FMLJavaModLoadingContext.get().getModEventBus();

		// Blocks go first since the item supplier below calls KIT.get() and needs the block to
		// exist.
		BLOCKS.register(e);
		ITEMS.register(e);

		// The tab listener runs on the mod bus and only adds the item once the tab is being built.
		e.addListener(this::tab);
	}

	/**
	 * Puts block item into the horror blocks creative tab.
	 *
	 * @param event The creative tab contents event.
	 */
	private void tab(final BuildCreativeModeTabContentsEvent event) {
		// Only the horror blocks tab receives the item; other tabs are left unchanged.
		if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) event.m_246326_(KIT_ITEM.get());
	}

	/**
	 * The deferred block register.
	 */
	public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS,
			"after_the_end_decorations");

	/**
	 * The deferred item register.
	 */
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS,
			"after_the_end_decorations");

	/**
	 * The kit block registration.
	 */
	public static final RegistryObject<Block> KIT = BLOCKS.register("kit",
			() -> new KitBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.0f).m_60918_(SoundType.f_56743_).m_60955_(),
					new double[][] { { 4, 6, 15.5, 12, 14, 16 }, { 4, 6, 13.5, 4.45, 14, 15.5 },
							{ 11.55, 6, 13.5, 12, 14, 15.5 }, { 4, 14, 13.5, 12, 14.325, 16 },
							{ 4, 5.675, 13.5, 12, 6, 16 }, { 11.475, 6, 13.525, 11.55, 14, 13.58 },
							{ 4.45, 6, 13.525, 4.505, 14, 13.6 }, { 4.5, 13.95, 13.525, 11.475, 14.005, 13.6 },
							{ 4.525, 6, 13.525, 11.475, 6.055, 13.6 }, { 4.5, 6.075, 13.525, 11.475, 13.95, 13.65 } }));

	/**
	 * The kit item registration.
	 */
	public static final RegistryObject<Item> KIT_ITEM = ITEMS.register("kit",
			() -> new BlockItem(KIT.get(), new Item.Properties()));
}
