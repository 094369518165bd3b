/*
 * Registers the road barricade block and its block item under the after_the_end_decorations
 * namespace, then adds the item to the mod's creative tab. The static fields only queue suppliers
 * in two DeferredRegisters. Nothing reaches the game registries until an instance is constructed,
 * which attaches both registers and the tab listener to the mod event bus. The item supplier reads
 * ROAD, so it relies on Forge registering blocks before items.
 */
package com.d3.horrorblocks.road;

import com.d3.horrorblocks.decor.DecorBlock;
import com.d3.horrorblocks.registry.ModCreativeModeTabs;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@SuppressWarnings("deprecation")
public final class RoadRegistration {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(
                    ForgeRegistries.BLOCKS,
                    "after_the_end_decorations"
            );

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(
                    ForgeRegistries.ITEMS,
                    "after_the_end_decorations"
            );

    /**
     * Each of the six inner arrays holds six numbers and is handed to DecorBlock as is. The beam
     * rows span 0 to 16 in their first and fourth values, while the support and post rows stay
     * within 2 to 14. The supplier runs only when the register fires, so calling ROAD.get()
     * earlier fails.
     */
    public static final RegistryObject<Block> ROAD =
            BLOCKS.register(
                    "road_barricade",
                    () ->
                            new DecorBlock(
                                    BlockBehaviour.Properties
                                            .m_284310_()
                                            .m_60978_(1.50F)
                                            .m_60918_(SoundType.f_56736_)
                                            .m_60955_(),
                                    new double[][]{

                                            // supports
                                            {2, 0, 3, 4, 1, 13},
                                            {12, 0, 3, 14, 1, 13},

                                            // horizontal beams
                                            {0, 6, 7.95, 16, 9, 8.05},
                                            {0, 2, 7.95, 16, 5, 8.05},

                                            // vertical posts
                                            {12, 1, 7.6, 14, 10, 8.6},
                                            {2, 1, 7.6, 4, 10, 8.6}
                                    }
                            )
            );

    /**
     * It shares the name road_barricade with the block, which is allowed because blocks and items
     * are kept in separate registries.
     */
    public static final RegistryObject<Item> ROAD_ITEM =
            ITEMS.register(
                    "road_barricade",
                    () -> new BlockItem(
                            ROAD.get(),
                            new Item.Properties()
                    )
            );

    /**
     * Attaching both registers here is what actually registers ROAD and ROAD_ITEM, so this
     * constructor has to run during mod construction, before the registry events fire.
     */
    public RoadRegistration() {

        var bus = FMLJavaModLoadingContext.get()
                .getModEventBus();

        BLOCKS.register(bus);
        ITEMS.register(bus);

        bus.addListener(this::tab);
    }

    /**
     * Called once for every creative tab being built; addListener routes the event to this method
     * by its parameter type.
     */
    private void tab(
            BuildCreativeModeTabContentsEvent event
    ) {

        // Only the tab whose key equals D3_HORROR_BLOCKS_TAB's key gets ROAD_ITEM through
        // m_246326_, and every other tab is left as it was.
        if (
                event.getTabKey()
                        .equals(
                                ModCreativeModeTabs
                                        .D3_HORROR_BLOCKS_TAB
                                        .getKey()
                        )
        ) {

            event.m_246326_(
                    ROAD_ITEM.get()
            );
        }
    }
}
