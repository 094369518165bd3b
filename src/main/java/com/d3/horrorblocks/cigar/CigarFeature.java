/*
 * Declares the cigar item, its smoke particle and the discarded-cigar entity type as deferred
 * registrations under the after_the_end_decorations namespace. Constructing an instance hooks all
 * three registers onto the mod event bus. That construction must happen during mod loading,
 * because it reads the bus from FMLJavaModLoadingContext, and the static RegistryObject fields
 * resolve only after it. The constructor also adds the cigar to one creative tab, and order
 * splices the cigar id into a list of ids.
 */
package com.d3.horrorblocks.cigar;

import com.d3.horrorblocks.registry.ModCreativeModeTabs;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CigarFeature {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "after_the_end_decorations");
    public static final RegistryObject<Item> CIGAR = ITEMS.register("cigar",
            () -> new CigarItem(new Item.Properties().m_41487_(1)));
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "after_the_end_decorations");
    public static final RegistryObject<SimpleParticleType> SMOKE =
            PARTICLES.register("cigar_smoke", () -> new SimpleParticleType(false));
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "after_the_end_decorations");
    public static final RegistryObject<EntityType<DiscardedCigarEntity>> DISCARDED =
            ENTITIES.register("discarded_cigar", () -> EntityType.Builder.<DiscardedCigarEntity>m_20704_(
                            DiscardedCigarEntity::new, MobCategory.MISC)
                    .m_20699_(0.26F, 0.06F).m_20702_(8).m_20717_(1)
                    .m_20712_("after_the_end_decorations:discarded_cigar"));

    public CigarFeature() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(bus);
        PARTICLES.register(bus);
        ENTITIES.register(bus);
        bus.addListener(this::tab);
    }

    /**
     * Only the tab whose key equals D3_HORROR_BLOCKS_TAB's key receives the cigar; every other tab
     * event is ignored.
     */
    private void tab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) {
            event.m_246326_(CIGAR.get());
        }
    }

    // Places the cigar after coffee where present, otherwise at the end.
    public static List<String> order(List<String> ids) {
        ArrayList<String> out = new ArrayList<>(ids);
        // indexOf finds the first coffee, so with duplicates the cigar follows it: [tea, coffee,
        // coffee] gives [tea, coffee, cigar, coffee]. An existing cigar is not removed, and
        // List.copyOf returns an unmodifiable list that rejects null elements.
        int coffee = out.indexOf("coffee");
        out.add(coffee < 0 ? out.size() : coffee + 1, "cigar");
        return List.copyOf(out);
    }
}
