/*
 * Registers a plain board item with default properties and lists it in the mod's creative tab. The
 * constructor attaches the item register and the tab listener to the mod event bus.
 */
package com.d3.horrorblocks.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Registry events for boards. */
public final class BoardRegistration {
  private static final DeferredRegister<Item> ITEMS =
      DeferredRegister.create(ForgeRegistries.ITEMS, "after_the_end_decorations");

  /**
   * The board has no block, so it cannot be placed by itself.
   */
  public static final RegistryObject<Item> BOARD =
      ITEMS.register("board", () -> new Item(new Item.Properties()));

  public BoardRegistration() {
    IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

    // Only items are registered here, so no block register is needed.
    ITEMS.register(bus);

    bus.addListener(this::addTabContents);
  }

  private void addTabContents(final BuildCreativeModeTabContentsEvent event) {
    if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) {
      // The tab check limits the board to the mod's own tab, and the supplier resolves it when the
      // tab reads it.
      event.m_246326_(() -> BOARD.get());
    }
  }
}
