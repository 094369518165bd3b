package com.d3.horrorblocks.pallet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Rules for carrying a pallet outside creative and spectator mode: while a pallet is held, the
 * player cannot left-click blocks, break blocks or attack, and the other hand is kept empty.
 */
@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PalletHands {
    private PalletHands() {
    }

    private static boolean pallet(ItemStack stack) {
        return stack.m_150930_(PalletFeature.PALLET_ITEM.get());
    }

    private static boolean restricted(Player player) {
        // Creative and spectator players are exempt. A pallet in either hand triggers the
        // restrictions.
        return !player.m_7500_() && !player.m_5833_() && (pallet(player.m_21205_()) || pallet(player.m_21206_()));
    }

    // Left-click, block breaking and attacks are cancelled while a pallet is held.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void leftClick(PlayerInteractEvent.LeftClickBlock event) {
        // The highest priority cancels the event before other listeners act on it.
        if (restricted(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void breakBlock(BlockEvent.BreakEvent event) {
        if (restricted(event.getPlayer())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void attack(AttackEntityEvent event) {
        if (restricted(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // This runs only on the server and at the end of the tick, after the held items have
        // settled for that tick.
        if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().f_46443_) {
            enforce(event.player);
        }
    }

    /**
     * When a pallet is held, moves the stack in the other hand (the off hand if the pallet is in
     * the main hand) into the inventory, merging into matching stacks first, then empty slots,
     * and drops whatever does not fit.
     */
    public static void enforce(Player player) {
        if (player.m_7500_() || player.m_5833_()) {
            return;
        }
        boolean main = pallet(player.m_21205_());
        boolean off = pallet(player.m_21206_());
        if (!main && !off) {
            return;
        }
        // The hand that must be cleared is whichever hand does not hold a pallet; if both hold
        // one, the off hand is cleared.
        InteractionHand hand = main ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack held = player.m_21120_(hand);
        if (held.m_41619_()) {
            return;
        }
        ItemStack found = held.m_41777_();
        // The hand is emptied before redistributing, so the copy is the only place the items
        // remain.
        player.m_21008_(hand, ItemStack.f_41583_);
        Inventory inventory = player.m_150109_();
        // Pass 0 tops up matching stacks and pass 1 fills empty slots. Both stop as soon as
        // nothing is left, and only slots 0 to 35 are used.
        for (int pass = 0; pass < 2 && !found.m_41619_(); pass++) {
            for (int slot = 0; slot < 36 && !found.m_41619_(); slot++) {
                // When the main hand was emptied, keep its selected slot empty.
                if (main || slot != inventory.f_35977_) {
                    ItemStack stack = inventory.m_8020_(slot);
                    if (pass == 0 && !stack.m_41619_() && ItemStack.m_150942_(stack, found)) {
                        // The capacity is the smaller of the item's and the inventory's stack
                        // limits. For example, with 60 of a 64 limit and 10 found, 4 are added.
                        int add = Math.min(found.m_41613_(), Math.min(stack.m_41741_(), inventory.m_6893_()) - stack.m_41613_());
                        if (add > 0) {
                            stack.m_41769_(add);
                            found.m_41774_(add);
                        }
                    } else if (pass == 1 && stack.m_41619_()) {
                        // An empty slot takes at most one full stack, and the rest carries on to
                        // later slots.
                        int add = Math.min(found.m_41613_(), Math.min(found.m_41741_(), inventory.m_6893_()));
                        ItemStack one = found.m_41777_();
                        one.m_41764_(add);
                        inventory.m_6836_(slot, one);
                        found.m_41774_(add);
                    }
                }
            }
        }
        // The inventory is marked changed even when everything ended up being dropped.
        inventory.m_6596_();
        if (!found.m_41619_()) {
            // Whatever did not fit is dropped by the player, so no items are lost.
            player.m_36176_(found, false);
        }
    }
}
