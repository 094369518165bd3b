/*
 * Registers the cans block, its plain block item and its block entity type. It uses deferred
 * registers tied to the mod event bus, and it adds the item to the mod's creative tab. The
 * constructor must run while the mod event bus is available, or nothing gets registered. The
 * suppliers resolve BOTTLES only when the registries fire, so the item and entity type can
 * reference the block safely.
 */
package com.d3.horrorblocks.cans;

import com.d3.horrorblocks.registry.ModCreativeModeTabs;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CansFeature {
    public static final String MOD = "after_the_end_decorations";
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MOD);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD);
    public static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MOD);
    /**
     * Strength 0.3 and no occlusion, so neighbouring faces still render around the partly empty
     * block.
     */
    public static final RegistryObject<Block> BOTTLES = BLOCKS.register("bottles", () -> new CansBlock(BlockBehaviour.Properties.m_284310_().m_60978_(0.3F).m_60918_(SoundType.f_56744_).m_60955_()));
    /**
     * A plain BlockItem, so the bottle's break behaviour does not apply to this item.
     */
    public static final RegistryObject<Item> ITEM = ITEMS.register("bottles", () -> new BlockItem(BOTTLES.get(), new Item.Properties()));
    /**
     * The null passed to build means no data fixer type.
     */
    public static final RegistryObject<BlockEntityType<CansEntity>> ENTITY = ENTITIES.register("bottles", () -> BlockEntityType.Builder.m_155273_(CansEntity::new, BOTTLES.get()).m_58966_(null));

    public CansFeature() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ENTITIES.register(bus);
        // The tab listener is on the same mod bus as the registers.
        bus.addListener(this::tab);
    }

    private void tab(BuildCreativeModeTabContentsEvent event) {
        // The item is added only to the mod's own tab; other tabs are ignored.
        if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) event.m_246326_(ITEM.get());
    }
}
