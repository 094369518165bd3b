/*
 * Registers fifteen asphalt blocks and their block items under one mod id, then lists those items
 * in one creative tab. The static initializer queues block and item suppliers in two deferred
 * registers and keeps each item holder in ALL. The constructor then attaches both registers and
 * the tab listener to the mod event bus. Each item supplier reads its block holder, so it relies
 * on the block being registered before items are created.
 */
package com.d3.horrorblocks.asphalt;

import com.d3.horrorblocks.registry.ModCreativeModeTabs;

import java.util.ArrayList;
import java.util.List;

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

/**
 * Fifteen asphalt variants sharing one block class: three surfaces, each with five road markings. The cracked
 * surface uses the thick, non-occluding shape.
 */
public final class AsphaltFeature {
    public static final String MOD = "after_the_end_decorations";
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, MOD);
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MOD);
    /**
     * Filled once by the static block, surface first and then marking, and the tab lists items in
     * this order.
     */
    public static final List<RegistryObject<Item>> ALL = new ArrayList<>();

    static {
        for (String surface : new String[]{"asphalt", "broken_asphalt", "cracked_asphalt"}) {
            for (String suffix : new String[]{"", "_white_solid", "_white_dashed", "_yellow_solid", "_double_solid"}) {
                String id = surface + suffix;
                // Only the five cracked_asphalt ids get the thick shape and the extra m_60955_
                // property call.
                final boolean thick = surface.equals("cracked_asphalt");
                // id and thick are fresh finals on each pass, so each supplier builds its own
                // variant when the register runs it later.
                RegistryObject<Block> block = BLOCKS.register(id, () -> {
                    BlockBehaviour.Properties p = BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F)
                            .m_60918_(SoundType.f_56742_)
                            .m_60999_();
                    if (thick) {
                        p.m_60955_();
                    }
                    return new AsphaltBlock(p, thick);
                });
                // block.get() runs only inside the supplier, after the block has been registered,
                // not while this loop runs.
                ALL.add(ITEMS.register(id, () -> new BlockItem(block.get(), new Item.Properties())));
            }
        }
    }

    public AsphaltFeature() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        bus.addListener(this::tab);
    }

    private void tab(BuildCreativeModeTabContentsEvent event) {
        // Items are added only when the event is for the shared tab; other tabs get nothing from
        // this listener.
        if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) {
            for (RegistryObject<Item> item : ALL) {
                event.m_246326_(item.get());
            }
        }
    }
}
