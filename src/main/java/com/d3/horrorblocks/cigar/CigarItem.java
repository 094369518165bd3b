/*
 * Runs a cigar item as a server-driven state machine kept in the stack's data under "Lit",
 * "Igniting" and "Puffs". A first use of an unlit cigar runs a lighting sequence. Later uses of a
 * lit cigar run smoking cycles that count puffs until five are reached, and then hand the stack to
 * CigarDisposal. Every tick callback checks the disposal state first. Smoke particles are computed
 * from the player's pose and sent to every other player in the level.
 */
package com.d3.horrorblocks.cigar;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class CigarItem extends Item {
	public CigarItem(Item.Properties properties) {
		super(properties);
	}

	public static boolean isLit(ItemStack stack) {
		// The first check guards the data read, so a stack with no data reads as unlit.
		return stack.m_41782_() && stack.m_41783_().m_128471_("Lit");
	}

	public static int puffs(ItemStack stack) {
		// The stored count is clamped to 0..MAX. A stored 7 reads as 5, a negative value reads as
		// 0, and missing data reads as 0.
		return stack.m_41782_() ? Math.max(0, Math.min(CigarPuffs.MAX, stack.m_41783_().m_128451_("Puffs"))) : 0;
	}

	private static void countPuff(ItemStack stack, Player player) {
		// Going through puffs() and capping again means the stored count never rises past MAX,
		// even on repeated calls.
		stack.m_41784_().m_128405_("Puffs", Math.min(CigarPuffs.MAX, puffs(stack) + 1));
		player.m_150109_().m_6596_();
	}

	private static void consumeCigar(ItemStack stack, Player player) {
		player.m_5810_();
		CigarDisposal.begin(stack, player);
		player.m_150109_().m_6596_();
	}

	public static boolean isLighting(ItemStack stack) {
		return stack.m_41782_() && stack.m_41783_().m_128471_("Igniting");
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		// A cigar that is being disposed of swallows the click, so no lighting or smoking starts.
		if (player.m_5833_()) return InteractionResultHolder.pass(stack);
		if (CigarDisposal.active(stack)) return InteractionResultHolder.consume(stack);
		// A cigar that already has five puffs starts disposal on a click. The side flag keeps this
		// to one side, while both sides report success.
		if (puffs(stack) >= CigarPuffs.MAX) {
			if (!level.f_46443_) consumeCigar(stack, player);
			return InteractionResultHolder.success(stack);
		}
		// An unlit cigar is marked Igniting so the use ticks run the lighting path. A lit cigar
		// has any stale Igniting flag cleared so the ticks go to smoking.
		if (!isLit(stack)) {
			stack.m_41784_().m_128379_("Igniting", true);
		} else if (stack.m_41782_()) {
			stack.m_41783_().m_128473_("Igniting");
		}

		player.startUsingItem(hand);
		return InteractionResultHolder.consume(stack);
	}

	@Override
	public UseAnim getUseAnimation(ItemStack stack) {
		return UseAnim.TOOT_HORN;
	}

	@Override
	public int getUseDuration(ItemStack stack) {
		// The long duration keeps the use from timing out on its own. The real end points come
		// from onUseTick and release.
		return 72_000;
	}

	@Override
	public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remaining) {
		if (entity instanceof Player player && level instanceof ServerLevel server) {
			if (CigarDisposal.active(stack)) return;
			// The countdown is turned into ticks since the use started. For example, remaining
			// 71971 gives elapsed 29, which reaches IGNITE.
			int elapsed = getUseDuration(stack) - remaining;

			if (isLighting(stack)) {
				// The !isLit guard plays the ignition sound and sets Lit once, not on every tick
				// from 29 onward.
				if (CigarLighting.ignite(elapsed) && !isLit(stack)) {
					stack.m_41784_().m_128379_("Lit", true);
					level.m_5594_(null, player.m_20183_(), SoundEvents.FLINTANDSTEEL_USE, SoundSource.PLAYERS, .45f, 1.15f);
					player.m_150109_().m_6596_();
				}

				// Lit is first set at tick 29, so this smoke first appears at tick 30 and then
				// every 6 ticks.
				if (isLit(stack) && elapsed % 6 == 0)
					smoke(server, player, player.m_7655_(), true, false);

				// At tick 48 lighting ends. The flag is cleared, use stops, and an 8-tick cooldown
				// follows, so the next use starts the smoking path.
				if (elapsed >= CigarLighting.END) {
					stack.m_41783_().m_128473_("Igniting");
					player.m_5810_();
					player.m_36335_().addCooldown(this, 8);
				}
				return;
			}

			if (!isLit(stack)) return;
			// A held puff counts only when the phase is exactly 43, so it counts once per cycle.
			if (CigarPuffs.countAt(elapsed, false)) countPuff(stack, player);
			if (CigarPuffs.finished(puffs(stack), elapsed, false)) {
				consumeCigar(stack, player);
				return;
			}

			// Ambient smoke comes every 8 ticks. Exhale puffs come every 4 ticks, only inside the
			// exhale window.
			if (elapsed % 8 == 0)
				smoke(server, player, player.m_7655_(), true, false);
			if (CigarSmoking.exhaling(elapsed) && elapsed % 4 == 0)
				smoke(server, player, player.m_7655_(), true, true);
		}
	}

	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		if (entity instanceof Player player && level instanceof ServerLevel server && !player.m_5833_()) {
			// While disposal is running, its tick replaces all of the logic below.
			if (CigarDisposal.tick(stack, level, entity)) return;
			// If lighting was cut short because use stopped or moved to another stack instance,
			// the flag is dropped so the next click starts lighting again.
			if (isLighting(stack) && (!player.m_6117_() || player.m_21211_() != stack))
				stack.m_41783_().m_128473_("Igniting");
			if (!isLit(stack)) return;
			boolean offHand = player.m_21206_() == stack;
			if (!selected && !offHand) return;
			// Skip this while the stack is in use, because onUseTick makes the smoke then.
			if (player.m_6117_() && player.m_21211_() == stack) return;
			// Idle smoke comes every 12 player ticks, and only from the main hand or offhand
			// stack.
			if (player.f_19797_ % 12 == 0)
				smoke(server, player, offHand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, false, false);
		}
	}

	private static void smoke(ServerLevel level, Player player, InteractionHand hand, boolean held, boolean exhale) {
		Vec3 position = smokeOrigin(player, hand, held, exhale);
		Vec3 look = player.m_20154_();
		// The smoker is skipped. With a count of 0 the exhale call sends a single particle whose
		// offsets act as a direction: the look vector scaled by 0.03 with a small upward lift. The
		// other call sends one particle with a tiny spread.
		for (ServerPlayer viewer : level.m_6907_()) {
			if (viewer == player) continue;
			if (exhale) level.sendParticles(viewer, CigarFeature.SMOKE.get(), false,
				position.f_82479_, position.f_82480_, position.f_82481_, 0, look.f_82479_ * .03D, look.f_82480_ * .03D + .003D, look.f_82481_ * .03D, 1.0D);
			else level.sendParticles(viewer, CigarFeature.SMOKE.get(), false,
				position.f_82479_, position.f_82480_, position.f_82481_, 1, .003D, .003D, .003D, .002D);
		}
	}

	public static Vec3 smokeOrigin(Player player, InteractionHand hand, boolean held, boolean exhale) {
		Vec3 look = player.m_20154_();
		// The side is +1 for right-handed players and -1 for left-handed ones, flipped for the
		// offhand. It is forced to +1 while lighting.
		double side = player.m_5737_() == HumanoidArm.RIGHT ? 1.0 : -1.0;
		if (hand == InteractionHand.OFF_HAND) side = -side;
		if (held && isLighting(player.m_21211_())) side = 1.0;
		double yaw = Math.toRadians(player.m_146908_());
		// This is a sideways horizontal axis derived from the yaw. The second axis is
		// perpendicular to both it and the look vector.
		Vec3 horizontal = new Vec3(-Math.cos(yaw), 0.0, -Math.sin(yaw));
		Vec3 right = horizontal.cross(look).m_82541_();
		double elapsed = held ? player.m_21252_() : 0.0;
		boolean lighting = held && isLighting(player.m_21211_());
		// An exhale uses a fixed offset. Otherwise the lighting or smoking animation gives the
		// ember offset at the current use time, and idle smoke uses time 0.
		double[] ember = exhale ? new double[] {0.0, -0.12, -0.24}
			: lighting ? CigarLighting.ember(elapsed)
			: CigarSmoking.ember(elapsed);
		Vec3 eye = player.m_146892_();
		// The ember offsets are laid out along the sideways axis (mirrored by side), the
		// perpendicular axis, and backward along the look vector from the eye.
		return eye.m_82549_(horizontal.m_82490_(ember[0] * side)).m_82549_(right.m_82490_(ember[1])).m_82549_(look.m_82490_(-ember[2]));
	}

	@Override
	public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int remaining) {
		if (!stack.m_41619_() && !CigarDisposal.active(stack) && isLit(stack) && !isLighting(stack)
			&& level instanceof ServerLevel server && entity instanceof Player player) {
			int elapsed = getUseDuration(stack) - remaining;
			// Releasing early counts a puff anywhere in phases 18–42. After release, five puffs
			// alone are enough to dispose of the cigar.
			if (CigarPuffs.countAt(elapsed, true)) {
				smoke(server, player, player.m_7655_(), true, true);
				countPuff(stack, player);
			}
			if (CigarPuffs.finished(puffs(stack), elapsed, true)) consumeCigar(stack, player);
		}
		// Igniting is cleared on every release, lit or not, so an interrupted lighting restarts
		// cleanly.
		if (stack.m_41782_()) stack.m_41783_().m_128473_("Igniting");
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.m_237115_(isLit(stack)
			? "item.after_the_end_decorations.cigar_lit"
			: "item.after_the_end_decorations.cigar");
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.m_237115_(isLit(stack)
			? "item.after_the_end_decorations.cigar.hint"
			: "item.after_the_end_decorations.cigar.light_hint").m_130940_(ChatFormatting.GRAY));
	}

	@Override
	public boolean shouldCauseReequipAnimation(ItemStack stack, ItemStack newStack, boolean slotChanged) {
		// While disposal changes the stack's data in the same slot, the re-equip bob is
		// suppressed.
		if (!slotChanged && (CigarDisposal.active(stack) || CigarDisposal.active(newStack)))
			return false;
		return super.shouldCauseReequipAnimation(stack, newStack, slotChanged);
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new CigarHandExtension());
	}
}
