/*
 * Hooks player interaction events so a right-click on a block can start the bottle action, and
 * while either hand is mid-action, right-clicks, entity attacks and left-clicks on blocks are
 * cancelled.
 */
package com.d3.horrorblocks.bottle;

import net.minecraft.world.InteractionResult;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BottleBreakEvents {
    @SubscribeEvent
    public static void use(PlayerInteractEvent.RightClickBlock event) {
        // busy is tested first, so begin is not reached while an action runs; cancelling with
        // SUCCESS stops the default block use.
        if (BottleBreakAction.busy(event.getEntity())
            || BottleBreakAction.begin(event.getLevel(), event.getEntity(), event.getHand(), event.getHitVec())) {
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void attack(AttackEntityEvent event) {
        if (BottleBreakAction.busy(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void mine(PlayerInteractEvent.LeftClickBlock event) {
        if (BottleBreakAction.busy(event.getEntity())) {
            event.setCanceled(true);
        }
    }
}
