/*
 * Creates deferred registers for the kit's block entity type, menu type and two sound events, all
 * in the "after_the_end_decorations" namespace, and attaches them to the mod event bus when an
 * instance is built. The block entity supplier calls KitFeature.KIT.get(), so it relies on the kit
 * block being registered first. The menu type is built from KitMenu's two-argument constructor,
 * which gives the client a fresh five-slot container.
 */
package com.d3.horrorblocks.kit;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Kit entity, menu and sound registration. */
public final class KitInventory {
	/**
	 * Sets up entity, menu and sound registry.
	 */
	public KitInventory() {
		// Each register must be attached during mod construction, before registry events fire, or
		// its entries are never added.
		final IEventBus e = FMLJavaModLoadingContext.get().getModEventBus();

		ENTITIES.register(e);
		MENUS.register(e);
		SOUNDS.register(e);
	}

	/**
	 * The deferred block entity register.
	 */
	public static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister
			.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "after_the_end_decorations");

	/**
	 * The kit block entity registration.
	 */
	public static final RegistryObject<BlockEntityType<KitEntity>> ENTITY = ENTITIES.register("kit",
			() -> BlockEntityType.Builder.m_155273_(KitEntity::new, KitFeature.KIT.get()).m_58966_(null));

	/**
	 * The deferred menu register.
	 */
	public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES,
			"after_the_end_decorations");

	/**
	 * The kit menu registration.
	 */
	public static final RegistryObject<MenuType<KitMenu>> MENU = MENUS.register("kit",
			() -> new MenuType<>(KitMenu::new, FeatureFlags.f_244332_));

	/**
	 * Holds the open and close sound events for the kit.
	 */
	public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS,
			"after_the_end_decorations");

	/**
	 * The sound's location repeats its registry name, so both its registry key and its event id
	 * are after_the_end_decorations:kit_open.
	 */
	public static final RegistryObject<SoundEvent> OPEN = SOUNDS.register("kit_open",
			() -> SoundEvent.m_262824_(new ResourceLocation("after_the_end_decorations", "kit_open")));

	/**
	 * Built the same way as OPEN, under the name kit_close.
	 */
	public static final RegistryObject<SoundEvent> CLOSE = SOUNDS.register("kit_close",
			() -> SoundEvent.m_262824_(new ResourceLocation("after_the_end_decorations", "kit_close")));
}
