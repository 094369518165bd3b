/*
 * Registers the tall road barricade block and its block item as road_barricade_tall, through a
 * pair of DeferredRegisters separate from RoadRegistration's, and lists the item in the mod's
 * creative tab. Declaring the fields only queues suppliers. Constructing an instance attaches both
 * registers and the tab listener to the mod event bus, and that is what makes the entries real.
 * The item supplier reads ROAD, so it relies on blocks being registered before items.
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
public final class TallRoadRegistration {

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
     * The seven six-number rows go to DecorBlock unchanged. The two post rows reach 17 in their
     * fifth value, one past the 0 to 16 range that every other value here stays within. This
     * supplier runs only when the block register fires.
     */
    public static final RegistryObject<Block> ROAD =
            BLOCKS.register(
                    "road_barricade_tall",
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

                                            // horizontal beams and vertical posts
                                            {0, 12, 7.95, 16, 15, 8.05},
                                            {12, 1, 7.6, 14, 17, 8.6},
                                            {2, 1, 7.6, 4, 17, 8.6},
                                            {0, 8, 7.95, 16, 11, 8.05},
                                            {0, 4, 7.95, 16, 7, 8.05}
                                    }
                            )
            );

    /**
     * It uses the same name as the block, which works because the block and item registries are
     * separate.
     */
    public static final RegistryObject<Item> ROAD_ITEM =
            ITEMS.register(
                    "road_barricade_tall",
                    () -> new BlockItem(
                            ROAD.get(),
                            new Item.Properties()
                    )
            );

    /**
     * Creating an instance is the only step that attaches BLOCKS and ITEMS, so it must happen
     * during mod construction. If it never runs, ROAD and ROAD_ITEM stay unregistered.
     */
    public TallRoadRegistration() {

        var bus = FMLJavaModLoadingContext.get()
                .getModEventBus();

        BLOCKS.register(bus);
        ITEMS.register(bus);

        bus.addListener(this::tab);
    }

    /**
     * Runs for every creative tab being built; the parameter type is what tells addListener which
     * event to deliver.
     */
    private void tab(
            BuildCreativeModeTabContentsEvent event
    ) {

        // Tabs whose key differs from D3_HORROR_BLOCKS_TAB's key are skipped, so the tall
        // barricade appears only in that tab.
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
