/*
 * Runs a timed disposal sequence for a held cigar stack and keeps all of its state in a compound
 * entry under KEY on the stack itself. begin writes the start tick, a contact position and flags.
 * tick then steps through fixed ages on the server: at 24 it marks the cigar out with sound and
 * particles, at 36 it spawns a DiscardedCigarEntity, and at 44 it shrinks the stack. The helpers
 * convert between world space and a yaw-only view basis that is mirrored for the off hand, and
 * frame passes the elapsed age to a rig for animation. findSurface separately searches nearby
 * block tops for a contact point.
 */
package com.d3.horrorblocks.cigar;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;

public final class CigarDisposal {
	/**
	 * active tests for this entry with m_128425_ and type 10.
	 */
	public static final String KEY = "CigarDisposal";
	public static final boolean BLOCK_EXTINGUISH_ENABLED = false;

	/**
	 * A sequence counts as running only if the stack passes m_41782_ and its tag holds the KEY
	 * entry; the server tick and the client model override both use this as their switch.
	 */
	public static boolean active(final ItemStack stack) {
		return stack.m_41782_() && stack.m_41783_().m_128425_(KEY, 10);
	}

	public static boolean isExtinguished(final ItemStack stack) {
		return stack.m_41782_() && stack.m_41783_().m_128471_("CigarExtinguished");
	}

	/**
	 * Returns ticks since begin plus the partial fraction, or -1 with no sequence. For example,
	 * Start 1000, current 1012 and partial 0.5 give 12.5; tick passes 0 and truncates the result
	 * to a long age.
	 */
	public static double elapsed(final ItemStack stack, final Level level, final float partial) {
		return active(stack) ? level.m_46467_() - stack.m_41783_().m_128469_(KEY).m_128454_("Start") + partial : -1.0;
	}

	public static Vec3 target(final ItemStack stack) {
		final CompoundTag tag = stack.m_41783_().m_128469_(KEY);
		return new Vec3(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
	}

	/**
	 * Returns true if a sequence runs after the call and false if the player fails m_5833_ or the
	 * stack has fewer than CigarPuffs.MAX puffs. A second call on an active stack returns at once,
	 * so repeated calls never restart the timer.
	 */
	public static boolean begin(final ItemStack stack, final Player player) {
		if (active(stack)) return true;
		if (player.m_5833_() || CigarItem.puffs(stack) < CigarPuffs.MAX) return false;
		final Level level = player.m_9236_();
		// hit is always null, so body is always true and every sequence takes the body path.
		final BlockHitResult hit = null;
		final boolean body = hit == null;
		final CompoundTag tag = new CompoundTag();
		tag.m_128356_("Start", level.m_46467_());
		tag.m_128379_("Body", body);
		// The point comes from the rig's pose at the fixed age 20 applied to a fixed local X
		// offset, so it does not depend on the tick at which begin runs.
		final Vec3 position = body ? world(player, stack, CigarBodyRig.raw(20.0).transformPosition(new Vector3f(-0.9015625F, 0, 0))) : hit.m_82450_();
		// Pos holds the block that contains the point, packed with m_121878_; tick unpacks it with
		// BlockPos.m_122022_.
		tag.m_128356_("Pos", body ? BlockPos.m_274446_(position).m_121878_() : hit.m_82425_().m_121878_());
		tag.m_128347_("X", position.f_82479_);
		tag.m_128347_("Y", position.f_82480_);
		tag.m_128347_("Z", position.f_82481_);
		// Face is always UP here; tick reads it back to move a spawn point off a surface.
		tag.m_128405_("Face", Direction.UP.m_122411_());
		stack.m_41784_().m_128473_("Igniting");
		stack.m_41784_().m_128365_(KEY, tag);
		player.m_5810_();
		player.m_150109_().m_6596_();
		return true;
	}

	/**
	 * Scans a 7x6x7 block box around the eye for the best upward collision-box top. A candidate is
	 * rejected if it fails the base/foot limit, is not at least 0.5 below the eye, is over 2.5
	 * from the eye, or does not face the hip. The rest are scored and the lowest score that a ray
	 * can reach wins; the result is null if nothing qualifies.
	 */
	public static BlockHitResult findSurface(final Player player, final ItemStack stack) {
		final Level level = player.m_9236_();
		final Vec3 eye = player.m_146892_();
		final Vec3 forward = viewBasis(player, stack)[2];
		// hip sits 0.3 toward the holding side, 0.4 forward and 0.3 down from the eye; foot sits
		// 0.3125 to the side and 0.245 down.
		final Vec3 hip = eye.m_82549_(right(player).m_82490_(side(player, stack) * 0.3)).m_82549_(forward.m_82490_(0.4)).m_82520_(0, -0.3, 0);
		final BlockPos center = BlockPos.m_274446_(eye);
		final Vec3 foot = eye.m_82549_(right(player).m_82490_(side(player, stack) * 0.3125)).m_82520_(0, -0.245, 0);
		final Vector3f local = CigarThrowRig.raw(20.0).transformDirection(new Vector3f(1.5265625F, 0, 0));
		final Vec3[] eyeBasis = viewBasis(player, stack);
		// base is the throw rig's offset at age 20 in world axes, mirrored for the off hand like
		// world(); a candidate plus base must lie within 0.85 of foot.
		final Vec3 base = eyeBasis[0].m_82490_(local.x * side(player, stack)).m_82549_(eyeBasis[1].m_82490_(local.y)).m_82549_(eyeBasis[2].m_82490_(-local.z));
		BlockHitResult best = null;
		double bestScore = Double.MAX_VALUE;
		for (int dx = -3; dx <= 3; dx++) for (int dy = -3; dy <= 2; dy++) for (int dz = -3; dz <= 3; dz++) {
			final BlockPos pos = center.m_7918_(dx, dy, dz);
			if (!level.m_46805_(pos)) continue;
			final BlockState state = level.m_8055_(pos);
			final VoxelShape shape = state.m_60812_(level, pos);
			if (shape.m_83281_()) continue;
			for (final AABB box : shape.m_83299_()) for (final Direction face : Direction.values()) {
				// Only UP faces pass, so the X and Z branches below never move the clamped point,
				// and the point always lies on the box top at maxY.
				if (face != Direction.UP) continue;
				final double minX = box.f_82288_ + pos.m_123341_();
				final double minY = box.f_82289_ + pos.m_123342_();
				final double minZ = box.f_82290_ + pos.m_123343_();
				final double maxX = box.f_82291_ + pos.m_123341_();
				final double maxY = box.f_82292_ + pos.m_123342_();
				final double maxZ = box.f_82293_ + pos.m_123343_();
				// closest point of the box to the hip, pushed onto the face
				double x = Math.max(minX, Math.min(maxX, hip.f_82479_));
				double y = Math.max(minY, Math.min(maxY, hip.f_82480_));
				double z = Math.max(minZ, Math.min(maxZ, hip.f_82481_));
				if (face.m_122434_() == Direction.Axis.X) x = face.m_122429_() < 0 ? minX : maxX;
				if (face.m_122434_() == Direction.Axis.Y) y = face.m_122430_() < 0 ? minY : maxY;
				if (face.m_122434_() == Direction.Axis.Z) z = face.m_122431_() < 0 ? minZ : maxZ;
				final Vec3 point = new Vec3(x, y, z);
				final Vec3 normal = new Vec3(face.m_122429_(), face.m_122430_(), face.m_122431_());
				// The squared limits are 0.7225 = 0.85² and 6.25 = 2.5².
				if (point.m_82549_(base).m_82557_(foot) > 0.7224999999999999) continue;
				if (point.f_82480_ > eye.f_82480_ - 0.5) continue;
				if (eye.m_82557_(point) > 6.25) continue;
				// The hip must lie strictly above the face plane, so tops level with or above the
				// hip are skipped.
				if (hip.m_82546_(point).m_82526_(normal) <= 0.001) continue;
				// Example: a point 1.0 squared from the hip and 0.4 behind the eye along forward
				// scores 1.0 + 0.4 × 0.25 = 1.1; points ahead of the eye get no penalty.
				final double score = hip.m_82557_(point) + Math.max(0, -point.m_82546_(eye).m_82526_(forward)) * 0.25;
				// The raycast comes after the score test, so it runs only for candidates that
				// would beat the current best.
				if (score >= bestScore) continue;
				// The ray ends 0.015 above the face. A miss or a hit on this same block accepts
				// the point, and a hit on any other block rejects it.
				final BlockHitResult check = level.m_45547_(new ClipContext(eye, point.m_82549_(normal.m_82490_(0.015)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
				if (check.m_6662_() != HitResult.Type.MISS && !check.m_82425_().equals(pos)) continue;
				bestScore = score;
				best = new BlockHitResult(point, face, pos, false);
			}
		}
		return best;
	}

	/**
	 * Returns +1 or -1: the main arm's sign (right = 1), negated when the stack is the same
	 * instance as m_21206_(), which is a reference comparison, not an equality check.
	 */
	public static double side(final Player player, final ItemStack stack) {
		final double arm = player.m_5737_() == HumanoidArm.RIGHT ? 1 : -1;
		return player.m_21206_() == stack ? -arm : arm;
	}

	/**
	 * A horizontal unit vector from yaw in degrees, ignoring pitch; at yaw 0 right is (-1, 0, 0),
	 * and viewBasis's forward is (0, 0, 1).
	 */
	private static Vec3 right(final Player player) {
		final double yaw = Math.toRadians(player.m_146908_());
		return new Vec3(-Math.cos(yaw), 0, -Math.sin(yaw));
	}

	/**
	 * Indices 0, 1 and 2 serve as local x, y and negated z throughout; right and forward are
	 * orthogonal unit vectors.
	 */
	private static Vec3[] viewBasis(final Player player, final ItemStack stack) {
		final double yaw = Math.toRadians(player.m_146908_());
		final Vec3 forward = new Vec3(-Math.sin(yaw), 0, Math.cos(yaw));
		return new Vec3[] { right(player), new Vec3(0, 1, 0), forward };
	}

	/**
	 * Inverse of world(): it projects the target's offset from the eye onto the orthonormal basis,
	 * mirrors x by side and negates z, so feeding the result back through world() returns the
	 * target.
	 */
	public static Vector3f viewContact(final Player player, final ItemStack stack) {
		final Vec3 offset = target(stack).m_82546_(player.m_146892_());
		final Vec3[] basis = viewBasis(player, stack);
		return new Vector3f((float) (offset.m_82526_(basis[0]) * side(player, stack)), (float) offset.m_82526_(basis[1]), (float) -offset.m_82526_(basis[2]));
	}

	/**
	 * Maps a rig-local vector to world space from the eye. Example: at yaw 0 with side 1, local
	 * (1, 0, -2) gives eye + (-1, 0, 2).
	 */
	private static Vec3 world(final Player player, final ItemStack stack, final Vector3f local) {
		final Vec3[] basis = viewBasis(player, stack);
		return player.m_146892_().m_82549_(basis[0].m_82490_(local.x * side(player, stack))).m_82549_(basis[1].m_82490_(local.y)).m_82549_(basis[2].m_82490_(-local.z));
	}

	public static boolean body(final ItemStack stack) {
		return active(stack) && stack.m_41783_().m_128469_(KEY).m_128471_("Body");
	}

	public static CigarThrowRig.Frame frame(final Player player, final ItemStack stack, final double age) {
		return frame(player, stack, age, player.m_146892_(), player.m_146908_());
	}

	/**
	 * Body sequences use CigarBodyRig directly. Other sequences express the target relative to the
	 * given eye and yaw in the same mirrored axes as viewContact, computed inline, so a caller can
	 * pass an eye position other than the current one.
	 */
	public static CigarThrowRig.Frame frame(final Player player, final ItemStack stack, final double age, final Vec3 eye, final float eyeYaw) {
		if (body(stack)) return CigarBodyRig.frame(age);
		final double yaw = Math.toRadians(eyeYaw);
		final Vec3 offset = target(stack).m_82546_(eye);
		final Vector3f local = new Vector3f((float) ((-Math.cos(yaw) * offset.f_82479_ - Math.sin(yaw) * offset.f_82481_) * side(player, stack)), (float) offset.f_82480_, (float) (Math.sin(yaw) * offset.f_82479_ - Math.cos(yaw) * offset.f_82481_));
		return CigarThrowRig.frame(age, local);
	}

	/**
	 * For body sequences the point is recomputed from the current eye and yaw, so it follows the
	 * player instead of using the stored X, Y and Z.
	 */
	private static Vec3 contactPoint(final Player player, final ItemStack stack) {
		return body(stack) ? world(player, stack, CigarBodyRig.raw(20.0).transformPosition(new Vector3f(-0.9015625F, 0, 0))) : target(stack);
	}

	/**
	 * On the client it only reports active. On the server, with no sequence, it auto-starts on
	 * every 10th tick while the stack is held with full puffs and m_6117_ is false.
	 */
	public static boolean tick(final ItemStack stack, final Level level, final Entity entity) {
		if (!(entity instanceof final Player player)) return false;
		final boolean held = player.m_21205_() == stack || player.m_21206_() == stack;
		if (level.f_46443_) return active(stack);
		if (!active(stack)) {
			if (held && CigarItem.puffs(stack) >= CigarPuffs.MAX && !player.m_6117_() && player.f_19797_ % 10 == 0) begin(stack, player);
			return active(stack);
		}
		// A sequence without the Body flag is cleared, and begin is called to replace it with one
		// started at the current tick.
		if (!body(stack)) {
			stack.m_41783_().m_128473_(KEY);
			begin(stack, player);
			player.m_150109_().m_6596_();
		}
		final CompoundTag tag = stack.m_41783_().m_128469_(KEY);
		final long age = (long) elapsed(stack, level, 0);
		// Consumption is checked before the cancel checks: it happens at age 44, or once the cigar
		// is thrown and the stack is no longer in either hand.
		if (age >= 44L || !held && tag.m_128471_("Thrown")) {
			consume(stack, player);
			return true;
		}
		// Cancels without consuming if the stack leaves the hands before the throw, the player
		// fails m_5833_ or m_6084_, or Start lies in the future.
		if (!held || player.m_5833_() || !player.m_6084_() || age < 0) {
			stack.m_41783_().m_128473_(KEY);
			player.m_150109_().m_6596_();
			return true;
		}
		final BlockPos pos = BlockPos.m_122022_(tag.m_128454_("Pos"));
		// From age 20 a non-body sequence is dropped if its block is unloaded, has an empty
		// collision shape, or its target is over 5 blocks (25 squared) from the eye.
		if (!body(stack) && !tag.m_128471_("Out") && age >= 20L && (!level.m_46805_(pos) || level.m_8055_(pos).m_60812_(level, pos).m_83281_() || target(stack).m_82557_(player.m_146892_()) > 25)) {
			stack.m_41783_().m_128473_(KEY);
			player.m_150109_().m_6596_();
			return true;
		}
		// The Out flag makes this step run once: at age 24 the stack is set unlit and
		// extinguished, and sound and smoke play at the contact point.
		if (age >= 24L && !tag.m_128471_("Out")) {
			tag.m_128379_("Out", true);
			stack.m_41784_().m_128379_("Lit", false);
			stack.m_41784_().m_128379_("CigarExtinguished", true);
			player.m_150109_().m_6596_();
			final Vec3 contact = contactPoint(player, stack);
			level.m_6263_(null, contact.f_82479_, contact.f_82480_, contact.f_82481_, SoundEvents.f_144098_, SoundSource.PLAYERS, 0.4f, 1.15f);
			if (level instanceof final ServerLevel server) server.m_8767_(ParticleTypes.f_123762_, contact.f_82479_, contact.f_82480_, contact.f_82481_, 5, 0.015, 0.015, 0.015, 0.003);
		}
		// Thrown makes the spawn run once, at age 36, from the rig's item translation at that age
		// mapped to world space.
		if (age >= 36L && !tag.m_128471_("Thrown")) {
			tag.m_128379_("Thrown", true);
			player.m_150109_().m_6596_();
			Vec3 contact = world(player, stack, frame(player, stack, 36.0).item.getTranslation(new Vector3f()));
			// spawning inside a block: start from the contact point, nudged off the surface
			if (!level.m_8055_(BlockPos.m_274446_(contact)).m_60812_(level, BlockPos.m_274446_(contact)).m_83281_()) {
				// Face is always UP from begin, so the fallback point is 0.18 above the contact
				// point.
				final Direction face = Direction.m_122376_(tag.m_128451_("Face"));
				contact = contactPoint(player, stack).m_82520_(face.m_122429_() * 0.18, face.m_122430_() * 0.18, face.m_122431_() * 0.18);
			}
			final DiscardedCigarEntity cigar = new DiscardedCigarEntity(CigarFeature.DISCARDED.get(), level);
			cigar.m_6034_(contact.f_82479_, contact.f_82480_, contact.f_82481_);
			// The entity faces 30 degrees past the player's yaw and starts moving 0.23 toward the
			// holding side, 0.025 along m_20154_ and 0.075 up.
			cigar.m_146922_(player.m_146908_() + 30);
			cigar.m_20256_(right(player).m_82490_(side(player, stack) * 0.23).m_82549_(player.m_20154_().m_82490_(0.025)).m_82520_(0, 0.075, 0));
			level.m_7967_(cigar);
		}
		return true;
	}

	private static void consume(final ItemStack stack, final Player player) {
		stack.m_41774_(1);
		player.m_5810_();
		player.m_150109_().m_6596_();
	}

	/**
	 * Builds a new cigar stack flagged Lit on every call; nothing is taken from a held stack.
	 */
	public static ItemStack visual() {
		final ItemStack visual = new ItemStack(CigarFeature.CIGAR.get());
		visual.m_41784_().m_128379_("Lit", true);
		return visual;
	}

	/**
	 * The event handlers use this to block attacks and block interactions while either hand runs a
	 * sequence.
	 */
	public static boolean busy(final Player player) {
		return active(player.m_21205_()) || active(player.m_21206_());
	}
}
