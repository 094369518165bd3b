/*
 * Registers the block, its item and its block entity type under one mod id, and places the item in
 * a creative tab. The constructor must run while the mod loads, because it attaches the three
 * deferred registers and the tab listener to the mod event bus. order places the block's id in an
 * id list.
 */
package com.d3.horrorblocks.trash;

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

public final class TrashFeature {
    public static final String MOD = "after_the_end_decorations";
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MOD);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD);
    public static final DeferredRegister<BlockEntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MOD);

    /**
     * All three entries share the id "trash_can"; the item and entity type look up the block
     * lazily through BLOCK.get().
     */
    public static final RegistryObject<Block> BLOCK = BLOCKS.register("trash_can", TrashBlock::new);
    public static final RegistryObject<Item> ITEM =
            ITEMS.register("trash_can", () -> new BlockItem(BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<BlockEntityType<TrashEntity>> ENTITY =
            ENTITIES.register("trash_can", () ->
                    BlockEntityType.Builder.m_155273_(TrashEntity::new, BLOCK.get()).m_58966_(null));

    public TrashFeature() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ENTITIES.register(bus);
        bus.addListener(this::tab);
    }

    private void tab(BuildCreativeModeTabContentsEvent event) {
        // Only the tab keyed by ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB gets the item.
        if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) {
            event.m_246326_(ITEM.get());
        }
    }

    public static List<String> order(List<String> ids) {
        ArrayList<String> result = new ArrayList<>(ids);
        // A list already holding "trash_can" comes back unchanged in content, so repeated calls
        // add no duplicate.
        if (!result.contains("trash_can")) {
            int anchor = result.indexOf("apartment_mailbox");
            // [a, apartment_mailbox, b] becomes [a, apartment_mailbox, trash_can, b]; without the
            // mailbox the id is appended at the end.
            result.add(anchor < 0 ? result.size() : anchor + 1, "trash_can");
        }
        // The returned list cannot be modified, and List.copyOf throws on null elements.
        return List.copyOf(result);
    }
}
