/*
 * Registers the fluffy cobweb block and its item under the after_the_end_decorations namespace,
 * and adds the item to the D3_HORROR_BLOCKS_TAB creative tab. The block gets per-kind box lists
 * for facing north in pixel units: four boxes each for wall, ceiling and floor, eleven for wall
 * with ceiling and eighteen for the corner pose, which FluffyWebBlock rotates into every facing.
 * Constructing an instance attaches both deferred registers and the tab listener to the mod event
 * bus, so it has to happen during mod loading, before registry events fire.
 */
package com.d3.horrorblocks.web;

import com.d3.horrorblocks.registry.ModCreativeModeTabs;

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

public final class WebFeature {

    /**
     * Each deferred register holds its suppliers until the constructor attaches it to the mod bus;
     * WEB and WEB_ITEM share the id fluffy_cobweb, each in its own registry.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "after_the_end_decorations");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "after_the_end_decorations");

    /** Shape source per kind: boxes {minX, minY, minZ, maxX, maxY, maxZ} for facing north. */
    public static final RegistryObject<Block> WEB = BLOCKS.register("fluffy_cobweb", () -> new FluffyWebBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_60978_(0.2f)
                    .m_60918_(SoundType.f_56745_)
                    .m_60955_(),
            new double[][][]{
                    {{0.0, 0.0, 15.945, 16.0, 16.0, 15.995000000000001},
                            {0.0, 0.9805361374831407, 15.148346201920132, 16.0, 6.922144549932563, 15.983384807680524},
                            {0.0, 9.98053613748314, 15.148346201920132, 16.0, 15.922144549932563, 15.983384807680524},
                            {0.0, 5.98053613748314, 15.148346201920132, 16.0, 11.922144549932563, 15.983384807680524}},
                    {{0.0, 15.945, 0.0, 16.0, 15.995000000000001, 16.0},
                            {0.0, 15.134961394239609, 10.058391587550577, 16.0, 15.97, 16.0},
                            {0.0, 15.134961394239609, 5.058391587550577, 16.0, 15.97, 11.0},
                            {0.0, 15.134961394239609, 1.0583915875505774, 16.0, 15.97, 7.0}},
                    {{0.0, 0.08747999999999972, 0.058399999999999785, 16.0, 0.13748000000000068, 16.0584},
                            {0.0, 0.11248370714686606, 0.05839792841530134, 16.0, 0.9475223129072587, 6.000006340864724},
                            {0.0, 0.11248911053996677, 5.058396821932259, 16.0, 0.9475277163003597, 11.000005234381682},
                            {0.0, 0.11248127169142091, 9.0583956262869, 16.0, 0.9475198774518137, 15.000004038736323}},
                    {{0.0, -0.03, 15.945, 16.0, 15.97, 15.995000000000001},
                            {0.0, 0.9505361374831407, 15.148346201920132, 16.0, 6.892144549932563, 15.983384807680524},
                            {0.0, 9.950536137483141, 15.148346201920132, 16.0, 15.892144549932564, 15.983384807680524},
                            {0.0, 5.95053613748314, 15.148346201920132, 16.0, 11.892144549932564, 15.983384807680524},
                            {7.975, -0.03, -0.03, 8.025000000000002, 15.97, 15.97},
                            {0.6862915010152406, -0.03, 8.65629150101524, 8.464466094067262, 15.97, 16.43446609406726},
                            {7.535533905932738, -0.03, 8.65629150101524, 15.313708498984761, 15.97, 16.43446609406726},
                            {0.0, 15.945, -0.03, 16.0, 15.995000000000001, 15.97},
                            {0.0, 15.134961394239609, 10.028391587550578, 16.0, 15.97, 15.97},
                            {0.0, 15.134961394239609, 5.028391587550577, 16.0, 15.97, 10.97},
                            {0.0, 15.134961394239609, 1.0283915875505774, 16.0, 15.97, 6.97}},
                    {{-0.03, -0.03, 15.945, 15.97, 15.97, 15.995000000000001},
                            {-0.03, 0.9505361374831407, 15.148346201920132, 15.97, 6.892144549932563, 15.983384807680524},
                            {-0.03, 9.950536137483141, 15.148346201920132, 15.97, 15.892144549932564, 15.983384807680524},
                            {-0.03, 5.95053613748314, 15.148346201920132, 15.97, 11.892144549932564, 15.983384807680524},
                            {7.944999999999999, -0.03, -0.03, 7.995000000000002, 15.97, 15.97},
                            {0.6562915010152406, -0.03, 8.65629150101524, 8.434466094067263, 15.97, 16.43446609406726},
                            {7.5055339059327375, -0.03, 8.65629150101524, 15.283708498984762, 15.97, 16.43446609406726},
                            {-0.03, 15.945, -0.03, 15.97, 15.995000000000001, 15.97},
                            {-0.03, 15.134961394239609, 10.028391587550578, 15.97, 15.97, 15.97},
                            {-0.03, 15.134961394239609, 5.028391587550577, 15.97, 15.97, 10.97},
                            {-0.03, 15.134961394239609, 1.0283915875505774, 15.97, 15.97, 6.97},
                            {15.94707, -0.03, -0.13207000000000033, 15.99707, 15.97, 15.86793},
                            {15.150415030827835, 0.9505341929082427, -0.13207000000000033, 15.98545363658823, 6.892142605357664,
                                    15.86793},
                            {15.150420434220939, 5.9505330864252, -0.13207000000000033, 15.985459039981334, 11.892141498874622,
                                    15.86793},
                            {15.150412595372392, 9.95053189077984, -0.13207000000000033, 15.985451201132788, 15.892140303229263,
                                    15.86793},
                            {-0.017689999999998846, -0.03, 7.932689999999998, 15.982310000000004, 15.97, 7.982690000000001},
                            {8.668601130511203, -0.03, 7.493219839709802, 16.446775723563228, 15.97, 15.271394432761827},
                            {8.668601130511204, -0.03, 0.6439855672381729, 16.446775723563228, 15.97, 8.422160160290197}}}));

    /**
     * The supplier reads WEB only when the item registry fires, which comes after blocks are
     * registered, so WEB.get() resolves. The item uses default properties.
     */
    public static final RegistryObject<Item> WEB_ITEM = ITEMS.register("fluffy_cobweb",
            () -> new BlockItem(WEB.get(), new Item.Properties()));

    /**
     * Registration happens only once these registers are attached here; before that, the get()
     * calls on WEB and WEB_ITEM have nothing to return.
     */
    public WebFeature() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        // tab is called for every creative tab build event, not only the mod's own tab.
        bus.addListener(this::tab);
    }

    private void tab(BuildCreativeModeTabContentsEvent event) {
        // Only the build of D3_HORROR_BLOCKS_TAB adds the web item; every other tab is left
        // unchanged.
        if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) {
            event.m_246326_(WEB_ITEM.get());
        }
    }
}
