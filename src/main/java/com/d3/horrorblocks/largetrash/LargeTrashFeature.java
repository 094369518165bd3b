/*
 * Registers the large trash can's block, item and block-entity type under one mod id, and attaches
 * those registers to the mod event bus when constructed. A tab listener adds the item to the
 * project's creative tab, and order() slots its id into an id list. The item and entity-type
 * suppliers both call BLOCK.get(), so they depend on the block being registered under the same
 * name.
 */
package com.d3.horrorblocks.largetrash;

import com.d3.horrorblocks.registry.ModCreativeModeTabs;

import java.util.ArrayList;
import java.util.List;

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

public final class LargeTrashFeature {

  public static final String MOD = "after_the_end_decorations";

  public static final DeferredRegister<Block> BLOCKS =
      DeferredRegister.create(ForgeRegistries.BLOCKS, MOD);
  public static final DeferredRegister<Item> ITEMS =
      DeferredRegister.create(ForgeRegistries.ITEMS, MOD);
  public static final DeferredRegister<BlockEntityType<?>> ENTITIES =
      DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MOD);

  public static final RegistryObject<Block> BLOCK =
      BLOCKS.register("large_trash_can", LargeTrashBlock::new);
  public static final RegistryObject<Item> ITEM =
      ITEMS.register("large_trash_can",
          () -> new BlockItem(BLOCK.get(), new Item.Properties()));
  public static final RegistryObject<BlockEntityType<LargeTrashEntity>> ENTITY =
      ENTITIES.register("large_trash_can",
          () -> BlockEntityType.Builder.m_155273_(LargeTrashEntity::new, BLOCK.get()).m_58966_(null));

  public LargeTrashFeature() {
    IEventBus events = FMLJavaModLoadingContext.get().getModEventBus();
    BLOCKS.register(events);
    ITEMS.register(events);
    ENTITIES.register(events);
    // The listener is bound to this instance, so the tab entry is added only if this constructor
    // runs.
    events.addListener(this::tab);
  }

  private void tab(BuildCreativeModeTabContentsEvent event) {
    // Every other tab is ignored.
    if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) {
      event.m_246326_(ITEM.get());
    }
  }

  // Places the large trash can right after the regular one, or at the end if that is missing.
  public static List<String> order(List<String> ids) {
    // Works on a copy, so the caller's list is not changed. For example, [bin, trash_can, lamp]
    // becomes [bin, trash_can, large_trash_can, lamp], and a list that already holds the id keeps
    // its order. The result is unmodifiable.
    List<String> value = new ArrayList<>(ids);
    if (!value.contains("large_trash_can")) {
      int index = value.indexOf("trash_can");
      value.add(index < 0 ? value.size() : index + 1, "large_trash_can");
    }
    return List.copyOf(value);
  }
}
