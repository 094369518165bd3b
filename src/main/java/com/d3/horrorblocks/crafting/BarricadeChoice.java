/*
 * Swaps the result slot of crafting menus opened by server players for ChoiceResultSlot, so a
 * recipe that shows PREVIEW turns into a board credit instead of an item. reserve takes a batch
 * from the grid, stores five credit units per set in the player's persistent data and marks the
 * player PENDING. On the next tick that player gets credit / 5 base window barricades, while
 * ChoiceMenu hands out a chosen variant. Credit left without a ChoiceMenu open is refunded as
 * boards on login, on close, and on later ticks. Every 20 ticks window_barricade_2 and _3 stacks
 * are turned back into window_barricade.
 */
package com.d3.horrorblocks.crafting;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class BarricadeChoice {

    public static final String CREDIT = "after_the_end_decorations_barricade_credit";
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "after_the_end_decorations");
    public static final RegistryObject<Item> PREVIEW = ITEMS.register("barricade_choice", () -> new Item(new Item.Properties().m_41487_(1)));
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "after_the_end_decorations");
    public static final RegistryObject<MenuType<ChoiceMenu>> MENU = MENUS.register("barricade_choice", () -> new MenuType<>(ChoiceMenu::new, FeatureFlags.f_244332_));
    /**
     * Weak keys keep players no longer referenced elsewhere from being held here. A player is in
     * the set from reserve until their next tick.
     */
    private static final Set<Player> PENDING = Collections.newSetFromMap(new WeakHashMap<>());

    public BarricadeChoice() {
        var bus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(bus);
        MENUS.register(bus);
        MinecraftForge.EVENT_BUS.register(BarricadeChoice.class);
    }

    public static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("after_the_end_decorations", id));
    }

    public static Item option(int option) {
        // Option 0 maps to window_barricade, and any other n maps to window_barricade_(n+1). So 1
        // gives window_barricade_2 and 2 gives window_barricade_3.
        return item(option == 0 ? "window_barricade" : "window_barricade_" + (option + 1));
    }

    public static int credit(Player player) {
        return player.getPersistentData().m_128451_(CREDIT);
    }

    /**
     * Hands the stack over in pieces capped by m_41741_. Anything a piece still holds after
     * m_36054_ is passed to m_36176_.
     */
    public static void give(Player player, ItemStack stack) {
        while (!stack.m_41619_()) {
            ItemStack limited = stack.m_41620_(Math.min(stack.m_41613_(), stack.m_41741_()));
            player.m_150109_().m_36054_(limited);
            if (!limited.m_41619_()) player.m_36176_(limited, false);
        }
    }

    /**
     * The credit and the PENDING mark are cleared before giving, so a second call finds 0 and
     * gives nothing. Boards come back one per credit unit, and only when validCredit accepts the
     * amount.
     */
    public static void refund(Player player) {
        int credit = credit(player);
        player.getPersistentData().m_128473_(CREDIT);
        PENDING.remove(player);
        if (ChoiceRules.validCredit(credit)) give(player, new ItemStack(item("board"), credit));
    }

    @SubscribeEvent
    public static void onOpen(PlayerContainerEvent.Open event) {
        // In a CraftingMenu, slot 0 is the result and slot 1 is the first grid cell, whose
        // container is the crafting grid.
        if (!(event.getEntity() instanceof ServerPlayer player) || !(event.getContainer() instanceof CraftingMenu menu)) return;
        Slot slot = menu.m_38853_(0);
        // A menu that has already been swapped is skipped, so reopening never wraps the slot
        // twice.
        if (slot instanceof ChoiceResultSlot) return;
        CraftingContainer grid = (CraftingContainer) menu.m_38853_(1).f_40218_;
        ChoiceResultSlot result = new ChoiceResultSlot(player, grid, slot, menu);
        // Copying f_40219_ keeps the menu's slot numbering unchanged.
        result.f_40219_ = slot.f_40219_;
        menu.f_38839_.set(0, result);
    }

    private static ItemStack unified(ItemStack stack) {
        // Only window_barricade_2 and _3 stacks are rebuilt. Any other stack is returned as the
        // same object, and onTick detects changes by that identity.
        if (stack.m_41619_() || !stack.m_150930_(item("window_barricade_2")) && !stack.m_150930_(item("window_barricade_3"))) return stack;
        ItemStack unified = new ItemStack(item("window_barricade"), stack.m_41613_());
        if (stack.m_41782_()) unified.m_41751_(stack.m_41783_().m_6426_());
        return unified;
    }

    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        // Every 20 ticks of the player's own counter, the inventory and the carried stack are
        // normalised. Any change marks the inventory dirty and broadcasts the menu once.
        if (player.f_19797_ % 20 == 0) {
            boolean changed = false;
            for (int index = 0; index < player.m_150109_().m_6643_(); index++) {
                ItemStack original = player.m_150109_().m_8020_(index);
                ItemStack unified = unified(original);
                if (unified == original) continue;
                player.m_150109_().m_6836_(index, unified);
                changed = true;
            }
            ItemStack original = player.f_36096_.m_142621_();
            ItemStack unified = unified(original);
            if (unified != original) {
                player.f_36096_.m_142503_(unified);
                changed = true;
            }
            if (changed) {
                player.m_150109_().m_6596_();
                player.f_36096_.m_38946_();
            }
        }
        // A PENDING player is resolved once. If the credit is invalid nothing happens. If the
        // player fails m_6084_ or passes m_213877_, the credit is refunded. Otherwise credit / 5
        // base barricades are given, so credit 15 gives 3 window_barricade.
        if (PENDING.remove(player)) {
            if (!ChoiceRules.validCredit(credit(player))) return;
            if (!player.m_6084_() || player.m_213877_()) {
                refund(player);
                return;
            }
            int sets = credit(player) / 5;
            player.getPersistentData().m_128473_(CREDIT);
            give(player, new ItemStack(item("window_barricade"), sets));
        } else if (credit(player) > 0 && !(player.f_36096_ instanceof ChoiceMenu)) refund(player);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Credit saved from an earlier session is returned when the player logs in.
        refund(event.getEntity());
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // A valid credit moves to the new player entity, so it is not lost along with the old
        // entity's data.
        if (ChoiceRules.validCredit(credit(event.getOriginal()))) {
            event.getEntity().getPersistentData().m_128405_(CREDIT, credit(event.getOriginal()));
            event.getOriginal().getPersistentData().m_128473_(CREDIT);
        }
        PENDING.remove(event.getOriginal());
    }

    static boolean reserve(ServerPlayer player, CraftingMenu menu, CraftingContainer container) {
        // The menu must be the player's open menu, no credit may be outstanding, the player must
        // not already be pending, and the grid must have 9 slots.
        if (player.f_36096_ != menu || credit(player) != 0 || PENDING.contains(player) || container.m_6643_() != 9) return false;
        boolean[] board = new boolean[9];
        boolean[] empty = new boolean[9];
        for (int index = 0; index < 9; index++) {
            ItemStack stack = container.m_8020_(index);
            board[index] = stack.m_150930_(item("board"));
            empty[index] = stack.m_41619_();
        }
        if (!ChoiceRules.matches(board, empty)) return false;
        int[] counts = new int[9];
        for (int index = 0; index < 9; index++) counts[index] = container.m_8020_(index).m_41613_();
        // A batch of 0 means there is nothing to take, so no credit is created.
        int batch = ChoiceRules.batchSize(counts);
        if (batch == 0) return false;
        // Five units per set, so a batch of 4 stores 20.
        player.getPersistentData().m_128405_(CREDIT, batch * 5);
        PENDING.add(player);
        // Takes batch items from indexes 0, 2, 4, 6 and 8, then flags the container, lets the menu
        // recompute and broadcasts so the client sees the reduced grid.
        for (int index = 0; index < 9; index += 2) container.m_8020_(index).m_41774_(batch);
        container.m_6596_();
        menu.m_6199_(container);
        menu.m_38946_();
        return true;
    }
}
