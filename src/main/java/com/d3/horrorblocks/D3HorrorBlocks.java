/*
 * Constructs the mod. It fetches the mod-loading event bus and attaches the block, block entity,
 * item and creative tab registries to it. It then creates one instance of each feature and
 * registration class in a fixed order. The instances are not stored, so each constructor is called
 * only for what it does when built. All four registries are attached before any feature object is
 * built.
 */
package com.d3.horrorblocks;

import com.d3.horrorblocks.apartment.ApartmentMailboxFeature;
import com.d3.horrorblocks.asphalt.AsphaltFeature;
import com.d3.horrorblocks.bags.TrashBagsFeature;
import com.d3.horrorblocks.bottle.BottleFeature;
import com.d3.horrorblocks.cans.CansFeature;
import com.d3.horrorblocks.carpet.UnderCarpetFeature;
import com.d3.horrorblocks.cigar.CigarFeature;
import com.d3.horrorblocks.cone.TrafficConeFeature;
import com.d3.horrorblocks.cracks.CracksFeature;
import com.d3.horrorblocks.crafting.BarricadeChoice;
import com.d3.horrorblocks.decor.CoffeeSounds;
import com.d3.horrorblocks.decor.DecorRegistration;
import com.d3.horrorblocks.hanging.OffsetChainFeature;
import com.d3.horrorblocks.kit.KitFeature;
import com.d3.horrorblocks.kit.KitInventory;
import com.d3.horrorblocks.largetrash.LargeTrashFeature;
import com.d3.horrorblocks.mailbox.MailboxFeature;
import com.d3.horrorblocks.pallet.PalletFeature;
import com.d3.horrorblocks.papers.PaperRegistration;
import com.d3.horrorblocks.registry.BarricadeRegistration;
import com.d3.horrorblocks.registry.BarricadeRegistration2;
import com.d3.horrorblocks.registry.BarricadeRegistration3;
import com.d3.horrorblocks.registry.BoardRegistration;
import com.d3.horrorblocks.registry.ModBlockEntities;
import com.d3.horrorblocks.registry.ModBlocks;
import com.d3.horrorblocks.registry.ModCreativeModeTabs;
import com.d3.horrorblocks.registry.ModItems;
import com.d3.horrorblocks.road.RoadRegistration;
import com.d3.horrorblocks.road.TallRoadRegistration;
import com.d3.horrorblocks.tool.PoseToolFeature;
import com.d3.horrorblocks.tool.VariantToolFeature;
import com.d3.horrorblocks.trash.TrashFeature;
import com.d3.horrorblocks.unlitlantern.UnlitLanternFeature;
import com.d3.horrorblocks.wallmoss.WallMossFeature;
import com.d3.horrorblocks.web.WebFeature;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(D3HorrorBlocks.MOD_ID)
public final class D3HorrorBlocks {
    /**
     * Namespace for the mod's resource locations, such as the door models drawn by the apartment
     * mailbox renderer. The subscriber annotations and the mailbox menu translation key spell out
     * the same literal, so changing this value means changing them too.
     */
    public static final String MOD_ID = "after_the_end_decorations";

    public D3HorrorBlocks() {
        // Taken from the loading context during construction. All four registries below hang on
        // this one bus.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(bus);
        ModBlockEntities.BLOCK_ENTITIES.register(bus);
        ModItems.ITEMS.register(bus);
        ModCreativeModeTabs.CREATIVE_MODE_TABS.register(bus);
        // Each object below is dropped right after construction, and the order of these lines is
        // the order their constructors run.
        new BarricadeRegistration();
        new BarricadeRegistration2();
        new BarricadeRegistration3();
        new BoardRegistration();
        new BarricadeChoice();
        new DecorRegistration();
        new CoffeeSounds();
        new MailboxFeature();
        new PaperRegistration();
        new RoadRegistration();
        new TallRoadRegistration();
        new VariantToolFeature();
        new CansFeature();
        new KitFeature();
        new KitInventory();
        new PalletFeature();
        new WebFeature();
        new OffsetChainFeature();
        new ApartmentMailboxFeature();
        new PoseToolFeature();
        new CigarFeature();
        new BottleFeature();
        new TrashFeature();
        new LargeTrashFeature();
        new CracksFeature();
        new AsphaltFeature();
        new UnderCarpetFeature();
        new TrashBagsFeature();
        new WallMossFeature();
        new TrafficConeFeature();
        new UnlitLanternFeature();
    }
}
