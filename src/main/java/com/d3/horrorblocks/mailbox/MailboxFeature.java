/*
 * Holds the mailbox's item filter and its Forge registrations. allowed accepts a stack only when
 * it is non-empty and carries the CONTENTS tag; the block entity, the menu slots and shift-click
 * all route through it. Constructing MailboxFeature attaches both deferred registers to the mod
 * event bus, which ENTITY and MENU need before their get calls can resolve.
 */
package com.d3.horrorblocks.mailbox;

import com.d3.horrorblocks.decor.DecorRegistration;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class MailboxFeature
{
    public static boolean allowed(final ItemStack item)
    {
        return !item.m_41619_() && item.m_204117_(CONTENTS);
    }

    /**
     * Item tag whose members are the only items the mailbox accepts.
     */
    public static final TagKey<Item> CONTENTS = TagKey.m_203882_(
        Registries.f_256913_,
        new ResourceLocation("after_the_end_decorations", "mailbox_contents")
    );

    public static final DeferredRegister<BlockEntityType<?>> ENTITIES =
        DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "after_the_end_decorations");

    /**
     * The supplier reads DecorRegistration.MAILBOX only when the type is built, so the block has
     * to be registered by then.
     */
    public static final RegistryObject<BlockEntityType<MailboxEntity>> ENTITY =
        MailboxFeature.ENTITIES.register("mailbox",
            () -> BlockEntityType.Builder.m_155273_(MailboxEntity::new, DecorRegistration.MAILBOX.get()).m_58966_(null));

    public static final DeferredRegister<MenuType<?>> MENUS =
        DeferredRegister.create(ForgeRegistries.MENU_TYPES, "after_the_end_decorations");

    /**
     * Uses the two-argument MailboxMenu constructor, which backs the menu with a fresh four-slot
     * SimpleContainer instead of a block entity.
     */
    public static final RegistryObject<MenuType<MailboxMenu>> MENU =
        MailboxFeature.MENUS.register("mailbox", () -> new MenuType<>(MailboxMenu::new, FeatureFlags.f_244332_));

    // Forge way to register anything in the mod event bus.
    public MailboxFeature()
    {
        // Without these two calls nothing queued on ENTITIES or MENUS is ever registered.
        final var modBus = FMLJavaModLoadingContext.get().getModEventBus();
        MailboxFeature.ENTITIES.register(modBus);
        MailboxFeature.MENUS.register(modBus);
    }
}
