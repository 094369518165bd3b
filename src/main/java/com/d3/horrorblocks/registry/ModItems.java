/*
 * Registers an item for each block in ModBlocks plus two knives, all under the same mod id. Each
 * BlockItem supplier calls get() on a ModBlocks handle. That works only because Forge registers
 * blocks before items, so the block already exists when the supplier runs.
 */
package com.d3.horrorblocks.registry;

import com.d3.horrorblocks.item.KnifeItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Регистрация предметов мода: предметы-блоки и ножи.
 */
public final class ModItems {
    /**
     * Like the block register, this one does nothing until it is attached to the mod event bus.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "after_the_end_decorations");

    /**
     * Each block item uses default properties, and its registry name matches its block's name in
     * ModBlocks one to one.
     */
    public static final RegistryObject<Item> SIGN_STOP = ITEMS.register("sign_stop",
            () -> new BlockItem(ModBlocks.SIGN_STOP.get(), new Item.Properties()));
    public static final RegistryObject<Item> SIGN_HELP = ITEMS.register("sign_help",
            () -> new BlockItem(ModBlocks.SIGN_HELP.get(), new Item.Properties()));

    public static final RegistryObject<Item> JOHN_CORPSE = ITEMS.register("john_corpse",
            () -> new BlockItem(ModBlocks.JOHN_CORPSE.get(), new Item.Properties()));
    public static final RegistryObject<Item> RICHARD_CORPSE = ITEMS.register("richard_corpse",
            () -> new BlockItem(ModBlocks.RICHARD_CORPSE.get(), new Item.Properties()));
    public static final RegistryObject<Item> DAVID_CORPSE = ITEMS.register("david_corpse",
            () -> new BlockItem(ModBlocks.DAVID_CORPSE.get(), new Item.Properties()));
    public static final RegistryObject<Item> MICHAEL_CORPSE = ITEMS.register("michael_corpse",
            () -> new BlockItem(ModBlocks.MICHAEL_CORPSE.get(), new Item.Properties()));
    public static final RegistryObject<Item> VLAD_CORPSE = ITEMS.register("vlad_corpse",
            () -> new BlockItem(ModBlocks.VLAD_CORPSE.get(), new Item.Properties()));

    /**
     * Both knives are KnifeItem with the same third argument, 2.0f; they differ only in the
     * second, 4 for the plain knife and 3 for the bloody one.
     */
    public static final RegistryObject<Item> KNIFE = ITEMS.register("knife",
            () -> new KnifeItem(new Item.Properties(), 4, 2.0f));
    public static final RegistryObject<Item> BLOODY_KNIFE = ITEMS.register("bloody_knife",
            () -> new KnifeItem(new Item.Properties(), 3, 2.0f));

    /**
     * The private constructor keeps this class a holder of static handles only.
     */
    private ModItems() {
    }
}
