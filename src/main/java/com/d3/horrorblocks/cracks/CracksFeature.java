/*
 * Registers the cracks item in its own deferred item register, adds it to the mod's creative tab
 * and initialises the cracks network channel. The constructor reads the mod event bus from
 * FMLJavaModLoadingContext, so it has to run during mod loading. order places the "cracks" id in
 * an id list directly after "pose_tool".
 */
package com.d3.horrorblocks.cracks;

import com.d3.horrorblocks.registry.ModCreativeModeTabs;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CracksFeature {

    public static final String MOD = "after_the_end_decorations";
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD);
    /**
     * The supplier runs during registry registration, so ITEM.get() only returns the item after
     * that point.
     */
    public static final RegistryObject<Item> ITEM = ITEMS.register("cracks", () -> new CracksItem(new Item.Properties()));

    public CracksFeature() {
        var bus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(bus);
        bus.addListener(this::tab);
        // init registers the Snapshot message, which sync and watch rely on later.
        CracksNetwork.init();
    }

    private void tab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) event.m_246326_(ITEM.get());
    }

    /**
     * Returns an immutable list that contains "cracks" exactly once if the input did not already
     * contain it. If the id is missing it goes right after "pose_tool", or at the end when
     * "pose_tool" is absent. For example, [a, pose_tool, b] becomes [a, pose_tool, cracks, b] and
     * [a, b] becomes [a, b, cracks].
     */
    public static List<String> order(List<String> ids) {
        List<String> result = new ArrayList<>(ids);
        if (result.contains("cracks")) return List.copyOf(result);
        int index = result.indexOf("pose_tool");
        result.add(index < 0 ? result.size() : index + 1, "cracks");
        return List.copyOf(result);
    }
}
