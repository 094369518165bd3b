/*
 * Registers the mailbox and coffee blocks, each with a matching block item, under the
 * after_the_end_decorations namespace, and lists both items in the mod's creative tab. The static
 * deferred registers only hold suppliers. Nothing is registered until an instance of this class is
 * created during mod loading and attaches both registers to the mod event bus. The tab listener
 * runs later, when creative tab contents are built.
 */
package com.d3.horrorblocks.decor;

import com.d3.horrorblocks.mailbox.MailboxBlock;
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

@SuppressWarnings("this-escape")
public final class DecorRegistration {

    /**
     * Both registers use the same namespace as the hard-coded translation key in ChainHitBlock and
     * the client subscriber, so changing it here alone would split the names.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "after_the_end_decorations");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "after_the_end_decorations");

    /**
     * Each inner array holds six numbers and is handed to the block's constructor: the mailbox
     * gets one row and the coffee gets nine.
     */
    public static final RegistryObject<Block> MAILBOX = BLOCKS.register("mailbox", () -> new MailboxBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F).m_60918_(SoundType.f_56743_).m_60955_(),
            new double[][] {
                    {1, 5, -0.15, 15, 12.375, 2.225},
            }));
    /**
     * The item supplier calls MAILBOX.get(), so it must run only after the block registry has been
     * filled. Forge fires block registration before item registration, which keeps this lazy
     * lookup valid.
     */
    public static final RegistryObject<Item> MAILBOX_ITEM = ITEMS.register("mailbox", () -> new BlockItem(MAILBOX.get(), new Item.Properties()));

    public static final RegistryObject<Block> COFFEE = BLOCKS.register("coffee", () -> new CoffeeBlock(BlockBehaviour.Properties.m_284310_().m_60978_(0.3F).m_60918_(CoffeeSounds.CUP_SOUND).m_60955_(),
            new double[][] {
                    {7, 0, 7, 9, 4, 9},
                    {6.8, 4, 6.8, 9.225, 4.275, 9.25},
                    {7, 4, 7, 9, 4.45, 7.15},
                    {7, 4, 8.9, 9, 4.45, 9.05},
                    {7, 4, 7.15, 7.15, 4.45, 8.9},
                    {8.85, 4, 7.15, 9, 4.45, 8.9},
                    {7.125, 4.025, 7.15, 8.85, 4.375, 8.9},
                    {7.025, 4.375, 7.875, 7.3, 4.525, 8.2},
                    {7.075, 4.525, 7.925, 7.175, 4.6, 8.15},
            }));
    public static final RegistryObject<Item> COFFEE_ITEM = ITEMS.register("coffee", () -> new BlockItem(COFFEE.get(), new Item.Properties()));

    public DecorRegistration() {
        final IEventBus mod = FMLJavaModLoadingContext.get().getModEventBus();

        BLOCKS.register(mod);
        ITEMS.register(mod);

        // Passing a method reference to this from inside the constructor is what the this-escape
        // suppression covers.
        mod.addListener(this::tab);
    }

    private void tab(final BuildCreativeModeTabContentsEvent event) {
        // The event fires once per tab, so every tab other than the mod's own returns here
        // unchanged.
        if (!event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey()))
            return;
        event.m_246326_(MAILBOX_ITEM.get());
        event.m_246326_(COFFEE_ITEM.get());
    }
}
