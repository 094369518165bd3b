/*
 * Declares deferred registers for blocks, items, block entity types and menu types under one
 * namespace, each with a single apartment_mailbox entry whose supplier runs when that registry is
 * filled. Constructing the class attaches all four registers to the mod event bus and adds the
 * creative tab listener, so nothing registers unless an instance is created during mod loading.
 * The static order helper is separate from registration and only edits a list of names.
 */
package com.d3.horrorblocks.apartment;

import com.d3.horrorblocks.registry.ModCreativeModeTabs;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

// Registers the apartment mailbox block, its item, block entity and menu, and adds the item to
// the D3 horror blocks creative tab.
public final class ApartmentMailboxFeature {
  public static final DeferredRegister<Block> BLOCKS = DeferredRegister
      .create(ForgeRegistries.BLOCKS, "after_the_end_decorations");

  public static final DeferredRegister<Item> ITEMS = DeferredRegister
      .create(ForgeRegistries.ITEMS, "after_the_end_decorations");

  public static final RegistryObject<Block> BLOCK = BLOCKS.register("apartment_mailbox",
      ApartmentMailboxBlock::new);

  /**
   * BLOCK.get() stays inside the supplier, since the block exists only once the block registry has
   * been filled.
   */
  public static final RegistryObject<Item> ITEM = ITEMS.register("apartment_mailbox",
      () -> new BlockItem(BLOCK.get(), new Item.Properties()));

  public static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister
      .create(ForgeRegistries.BLOCK_ENTITY_TYPES, "after_the_end_decorations");

  public static final RegistryObject<BlockEntityType<ApartmentMailboxEntity>> ENTITY = ENTITIES
      .register("apartment_mailbox", () -> BlockEntityType.Builder
          .m_155273_(ApartmentMailboxEntity::new, BLOCK.get()).m_58966_(null));

  public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister
      .create(ForgeRegistries.MENU_TYPES, "after_the_end_decorations");

  public static final RegistryObject<MenuType<ApartmentMailboxMenu>> MENU = MENUS.register(
      "apartment_mailbox", () -> new MenuType<>(
          ApartmentMailboxMenu::new,
          FeatureFlags.f_244332_));

  public ApartmentMailboxFeature() {
    IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
    BLOCKS.register(bus);
    ITEMS.register(bus);
    ENTITIES.register(bus);
    MENUS.register(bus);
    bus.addListener(this::tab);
  }

  private void tab(BuildCreativeModeTabContentsEvent event) {
    // Every creative tab fires this event, so the key check keeps the item out of all tabs except
    // the D3 horror blocks tab.
    if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) {
      event.m_246326_(ITEM.get());
    }
  }

  // Inserts "apartment_mailbox" right after "mailbox", or at the end when "mailbox" is absent.
  public static List<String> order(List<String> order) {
    List<String> updated = new ArrayList<>(order);
    int mailbox = updated.indexOf("mailbox");
    // For [a, mailbox, b], indexOf gives 1 and the name is inserted at 2, giving [a, mailbox,
    // apartment_mailbox, b]; for [a] it gives -1 and the name is appended. Only the first mailbox
    // counts, and an existing apartment_mailbox is kept, so a second call adds it again.
    updated.add(mailbox < 0 ? updated.size() : mailbox + 1, "apartment_mailbox");
    return List.copyOf(updated);
  }
}
