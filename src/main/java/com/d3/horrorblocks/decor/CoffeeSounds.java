/*
 * Defines two sound events in a deferred register, plus a ForgeSoundType that uses them for break
 * and place and takes its other values from f_56744_. The constructor hooks the register to the
 * mod event bus. That hook has to be in place before registration runs, or BREAK and PLACE have
 * nothing to resolve to.
 */
package com.d3.horrorblocks.decor;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.SoundType;
import net.minecraftforge.common.util.ForgeSoundType;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Coffee cup sounds.
 *
 * <p>The cup has its own break and place events; step, hit and fall sounds, volume and pitch come
 * from glass.</p>
 */
public final class CoffeeSounds {
    public CoffeeSounds() {
        SOUNDS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "after_the_end_decorations");

    public static final RegistryObject<SoundEvent> BREAK = SOUNDS.register("coffee_cup_break",
            () -> SoundEvent.m_262824_(
                    new ResourceLocation("after_the_end_decorations", "coffee_cup_break")));

    public static final RegistryObject<SoundEvent> PLACE = SOUNDS.register("coffee_cup_place",
            () -> SoundEvent.m_262824_(
                    new ResourceLocation("after_the_end_decorations", "coffee_cup_place")));

    /**
     * BREAK::get and PLACE::get are passed as suppliers, so CUP_SOUND can be built during class
     * initialisation before the events are registered. The two float values from f_56744_ are read
     * at that moment.
     */
    public static final SoundType CUP_SOUND = new ForgeSoundType(
            SoundType.f_56744_.m_56773_(), SoundType.f_56744_.m_56774_(), BREAK::get, SoundType.f_56744_::m_56776_,
            PLACE::get, SoundType.f_56744_::m_56778_, SoundType.f_56744_::m_56779_);
}
