/*
 * Declares the first window barricade block and its item, and lists that item in the mod's
 * creative tab. Static fields build the deferred registers and entries when the class loads. The
 * constructor attaches them and the tab listener to the mod event bus.
 */
package com.d3.horrorblocks.registry;

import com.d3.horrorblocks.block.WindowBarricadeBlock;
import com.d3.horrorblocks.crafting.RandomBarricadeItem;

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

/** Registers the window barricade block and its item. */
public final class BarricadeRegistration {
  /**
   * These registers are private and separate from the other registration classes. This class alone
   * attaches them to the bus.
   */
  private static final DeferredRegister<Block> BLOCKS =
      DeferredRegister.create(ForgeRegistries.BLOCKS, "after_the_end_decorations");

  private static final DeferredRegister<Item> ITEMS =
      DeferredRegister.create(ForgeRegistries.ITEMS, "after_the_end_decorations");

  /**
   * The two numbers passed to m_60913_ are given as 2.0 and 3.0. The item below wraps this block,
   * so a change here changes what the item places.
   */
  public static final RegistryObject<Block> WINDOW_BARRICADE =
      BLOCKS.register(
          "window_barricade",
          () ->
              new WindowBarricadeBlock(
                  BlockBehaviour.Properties.m_284310_()
                      .m_60913_(2.0F, 3.0F)
                      .m_60918_(SoundType.f_56736_).m_60955_()));

  /**
   * The item is a RandomBarricadeItem built on the first barricade block. Its supplier looks up
   * that block when items are registered.
   */
  public static final RegistryObject<Item> WINDOW_BARRICADE_ITEM =
      ITEMS.register(
          "window_barricade",
          () -> new RandomBarricadeItem(WINDOW_BARRICADE.get(), new Item.Properties()));

  /**
   * Creating this object is what registers the entries. Without it the static fields exist but
   * nothing reaches the game registries.
   */
  public BarricadeRegistration() {
    IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

    BLOCKS.register(bus);
    ITEMS.register(bus);

    bus.addListener(this::addTabContents);
  }

  private void addTabContents(final BuildCreativeModeTabContentsEvent event) {
    if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) {
      // The item is added through a supplier. It is resolved when the tab reads it, after item
      // registration.
      event.m_246326_(() -> WINDOW_BARRICADE_ITEM.get());
    }
  }
}
