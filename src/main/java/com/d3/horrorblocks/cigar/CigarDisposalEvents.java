/*
 * Forge handlers that block a player's attacks, left clicks and right clicks on blocks while busy
 * reports a running sequence, and that handle cigars entering the world as item entities. A right
 * click is cancelled with SUCCESS as its result. A dropped stack whose sequence reached Thrown is
 * kept out of the level; otherwise its sequence entry is removed, so the item lands as an ordinary
 * cigar.
 */
package com.d3.horrorblocks.cigar;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CigarDisposalEvents {
	@SubscribeEvent
	public static void attack(final AttackEntityEvent event) {
		if (CigarDisposal.busy(event.getEntity())) event.setCanceled(true);
	}

	@SubscribeEvent
	public static void mine(final PlayerInteractEvent.LeftClickBlock event) {
		if (CigarDisposal.busy(event.getEntity())) event.setCanceled(true);
	}

	@SubscribeEvent
	public static void use(final PlayerInteractEvent.RightClickBlock event) {
		if (CigarDisposal.busy(event.getEntity())) {
			event.setCancellationResult(InteractionResult.SUCCESS);
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void dropped(final EntityJoinLevelEvent event) {
		if (event.getLevel().f_46443_ || !(event.getEntity() instanceof final ItemEntity entity)) return;
		final ItemStack stack = entity.m_32055_();
		if (!stack.m_150930_(CigarFeature.CIGAR.get()) || !CigarDisposal.active(stack)) return;
		// A thrown cigar already has its own DiscardedCigarEntity from tick, so this item entity
		// is cancelled.
		if (stack.m_41783_().m_128469_(CigarDisposal.KEY).m_128471_("Thrown")) event.setCanceled(true);
		else stack.m_41783_().m_128473_(CigarDisposal.KEY);
	}
}
