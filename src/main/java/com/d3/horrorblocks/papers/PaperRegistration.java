/*
 * Declares the newspapers and documents blocks with their items, and lists both items in the mod's
 * creative tab. Static fields create the deferred registers and their entries when the class
 * loads. The constructor attaches both registers and the tab listener to the mod event bus, and
 * nothing is registered until it runs. Each item's supplier looks up its block's registry object,
 * so the block has to be registered before the item.
 */
package com.d3.horrorblocks.papers;

import com.d3.horrorblocks.decor.DecorBlock;
import com.d3.horrorblocks.registry.ModCreativeModeTabs;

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

/** Registry events for all paper blocks. */
public final class PaperRegistration {
  /**
   * Both registers share the mod namespace, so each entry below is registered under that namespace
   * plus its name.
   */
  public static final DeferredRegister<Block> BLOCKS =
      DeferredRegister.create(ForgeRegistries.BLOCKS, "after_the_end_decorations");
  public static final DeferredRegister<Item> ITEMS =
      DeferredRegister.create(ForgeRegistries.ITEMS, "after_the_end_decorations");

  // Newspapers
  public static final RegistryObject<Block> NEWSPAPERS =
      BLOCKS.register(
          "newspapers",
          () ->
              new DecorBlock(
                  BlockBehaviour.Properties.m_284310_().m_60978_(0.1F).m_60918_(SoundType.f_56745_).m_60955_(),
                  new double[][] {{0, 0, 0, 16, 0.075, 16}}));
  /**
   * The supplier calls NEWSPAPERS.get() only when the item registry fills. That is after blocks
   * are registered, so the block already exists.
   */
  public static final RegistryObject<Item> NEWSPAPERS_ITEM =
      ITEMS.register(
          "newspapers", () -> new ThinPaperItem(NEWSPAPERS.get(), new Item.Properties()));

  // Documents
  public static final RegistryObject<Block> DOCUMENTS =
      BLOCKS.register(
          "documents",
          () ->
              new DecorBlock(
                  BlockBehaviour.Properties.m_284310_().m_60978_(0.1F).m_60918_(SoundType.f_56745_).m_60955_(),
                  new double[][] {{0, 0, 0, 16, 0.05, 16}}));
  /**
   * Documents are built like newspapers except the fifth value of the shape array, 0.05 against
   * 0.075.
   */
  public static final RegistryObject<Item> DOCUMENTS_ITEM =
      ITEMS.register("documents", () -> new ThinPaperItem(DOCUMENTS.get(), new Item.Properties()));

  /**
   * Each register may be attached to the bus once, so this constructor should run once during mod
   * construction.
   */
  public PaperRegistration() {
    IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

    BLOCKS.register(bus);
    ITEMS.register(bus);

    bus.addListener(this::tab);
  }

  private void tab(final BuildCreativeModeTabContentsEvent event) {
    // Every creative tab fires this event, and only the mod's own tab receives the items.
    if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) {
      // The items are added in call order, so newspapers come before documents in the tab.
      event.m_246326_(NEWSPAPERS_ITEM.get());
      event.m_246326_(DOCUMENTS_ITEM.get());
    }
  }
}
