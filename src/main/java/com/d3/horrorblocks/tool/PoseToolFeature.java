/*
 * Registers the pose tool item under the after_the_end_decorations namespace and lists it in the
 * mod's creative tab. The constructor binds the register and the tab listener to the mod event
 * bus, so the item exists only once the class is built.
 */
package com.d3.horrorblocks.tool;

import com.d3.horrorblocks.registry.ModCreativeModeTabs;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class PoseToolFeature {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(
            ForgeRegistries.ITEMS,
            "after_the_end_decorations"
    );
    /**
     * TOOL is a deferred handle, which is why get() is called inside the tab event rather than
     * here.
     */
    public static final RegistryObject<Item> TOOL = ITEMS.register(
            "pose_tool",
            () -> new PoseToolItem(new Item.Properties().m_41487_(1))
    );

    public PoseToolFeature() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(bus);
        bus.addListener(this::tab);
    }

    private void tab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey()))
            event.m_246326_(TOOL.get());
    }

    // Places "pose_tool" right after "variant_tool", or first if that is absent.
    public static List<String> order(List<String> order) {
        List<String> ordered = new ArrayList<>(order);
        int index = ordered.indexOf("variant_tool");
        // Example: [a, variant_tool, b] gives index 1 and so [a, variant_tool, pose_tool, b];
        // without variant_tool, pose_tool goes first. A pose_tool already in the list is kept, so
        // it would appear twice.
        ordered.add(index < 0 ? 0 : index + 1, "pose_tool");
        return List.copyOf(ordered);
    }
}
