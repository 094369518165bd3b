/*
 * Drives a timed bottle-smash action whose whole state is a record stored in an item stack's tag
 * under KEY. begin saves the start time, block, face and exact hit point once edge confirms the
 * hit lies near an exposed rim of a tagged block. tick clears the record if the stack leaves its
 * holder's hands, the holder stops qualifying or the window ends. At the first impact tick it
 * re-checks reach, permission and the edge, then swaps one bottle for a broken one that keeps a
 * copy of the record. active, elapsed, target and busy read that same record.
 */
package com.d3.horrorblocks.bottle;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BottleBreakAction {
    public static final String KEY = "BottleBreakAction";

    /**
     * Only tests for an entry under KEY; target and the readers in tick call m_41783_ and
     * m_128469_ directly, so they rely on this having passed.
     */
    public static boolean active(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128425_(KEY, 10);
    }

    public static double elapsed(ItemStack stack, Level level, float partial) {
        if (!active(stack)) {
            return -1.0;
        }

        // Ticks since begin: the level clock minus the stored Start plus the render partial, e.g.
        // Start 1000, clock 1010, partial 0.5 gives 10.5; -1 means no action.
        return level.m_46467_() - stack.m_41783_().m_128469_(KEY).m_128454_("Start") + partial;
    }

    public static Vec3 target(ItemStack stack) {
        CompoundTag data = stack.m_41783_().m_128469_(KEY);
        return new Vec3(data.m_128459_("X"), data.m_128459_("Y"), data.m_128459_("Z"));
    }

    // True when the hit lies close to an edge of the block's shape whose neighbour face is open.
    public static boolean edge(Level level, BlockHitResult hit) {
        BlockPos pos = hit.m_82425_();
        BlockState state = level.m_8055_(pos);

        // Only blocks carrying at least one of these three tags qualify.
        if (!state.m_204336_(BlockTags.f_144282_) && !state.m_204336_(BlockTags.f_13090_) && !state.m_204336_(BlockTags.f_13106_)) {
            return false;
        }

        // Also rejects one sound type, a negative result from m_60800_, and a clicked face that
        // fails the m_60783_ face check.
        if (
            state.m_60827_() == SoundType.f_56744_
            || state.m_60800_(level, pos) < 0.0F
            || !state.m_60783_(level, pos, hit.m_82434_())
        ) {
            return false;
        }

        VoxelShape shape = state.m_60812_(level, pos);

        if (shape.m_83281_()) {
            return false;
        }

        AABB box = shape.m_83215_();
        // Hit point relative to the block's corner, the same space as the shape's bounding box.
        Vec3 local = hit.m_82450_().m_82492_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());

        for (Direction side : Direction.values()) {
            // Sides on the clicked face's own axis are skipped, so only the four rims around that
            // face are tested.
            if (side.m_122434_() == hit.m_82434_().m_122434_()) {
                continue;
            }

            double p = side.m_122434_().m_6150_(local.f_82479_, local.f_82480_, local.f_82481_);
            double min = side.m_122434_().m_6150_(box.f_82288_, box.f_82289_, box.f_82290_);
            double max = side.m_122434_().m_6150_(box.f_82291_, box.f_82292_, box.f_82293_);
            // Example: a full block hit on its top at local x 0.9 gives nearHigh(0.9, 1.0) true
            // for EAST, since 0.9 is within 0.1875 of 1.0, and nearLow(0.9, 0.0) false for WEST.
            boolean edge = side.m_122421_() == Direction.AxisDirection.NEGATIVE
                ? BottleBreakRules.nearLow(p, min)
                : BottleBreakRules.nearHigh(p, max);

            // A rim only counts when the neighbour's face turned toward this block fails the same
            // face check; the first such side returns true.
            if (edge && !level.m_8055_(pos.m_121945_(side)).m_60783_(level, pos.m_121945_(side), side.m_122424_())) {
                return true;
            }
        }

        return false;
    }

    public static boolean canBegin(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);

        // Beyond the hand checks begin repeats, this needs the level to allow the player at the
        // block, the held item free of cooldown, and an exposed edge.
        return !player.m_5833_()
            && player.m_36326_()
            && stack.m_150930_(BottleFeature.ITEM.get())
            && !player.m_36335_().m_41519_(stack.m_41720_())
            && level.m_7966_(player, hit.m_82425_())
            && edge(level, hit);
    }

    public static boolean begin(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);

        if (player.m_5833_() || !player.m_36326_() || !stack.m_150930_(BottleFeature.ITEM.get())) {
            return false;
        }

        // A running action keeps returning true so the right-click stays consumed, without
        // restarting the clock or re-testing the edge.
        if (active(stack)) {
            return true;
        }

        if (!canBegin(level, player, hand, hit)) {
            return false;
        }

        // Pos is packed into one long and Face stored as an index; tick unpacks both to rebuild
        // the hit.
        CompoundTag data = new CompoundTag();
        data.m_128356_("Start", level.m_46467_());
        data.m_128356_("Pos", hit.m_82425_().m_121878_());
        data.m_128405_("Face", hit.m_82434_().m_122411_());
        data.m_128347_("X", hit.m_82450_().f_82479_);
        data.m_128347_("Y", hit.m_82450_().f_82480_);
        data.m_128347_("Z", hit.m_82450_().f_82481_);
        stack.m_41784_().m_128365_(KEY, data);
        player.m_150109_().m_6596_();
        return true;
    }

    public static void tick(ItemStack stack, Level level, Entity entity) {
        // Only the server-side level advances the action.
        if (level.f_46443_) {
            return;
        }

        if (!active(stack)) {
            return;
        }

        if (!(entity instanceof Player player)) {
            stack.m_41783_().m_128473_(KEY);
            return;
        }

        // Identity, not equality: the very stack being ticked must be in a hand.
        boolean main = player.m_21205_() == stack;
        boolean off = player.m_21206_() == stack;
        // Partial 0 and the long cast give whole ticks; the value is negative if the clock reads
        // earlier than Start.
        long tick = (long) elapsed(stack, level, 0.0F);

        if (!(main || off) || !player.m_6084_() || player.m_5833_() || tick < 0L || tick >= BottleBreakRules.END) {
            clear(stack, player);
            return;
        }

        // Nothing happens before IMPACT; the record is removed from this stack below, so the swap
        // runs once.
        if (!stack.m_150930_(BottleFeature.ITEM.get()) || !BottleBreakRules.impact(tick)) {
            return;
        }

        CompoundTag data = stack.m_41783_().m_128469_(KEY);
        BlockPos pos = BlockPos.m_122022_(data.m_128454_("Pos"));
        Direction face = Direction.m_122376_(data.m_128451_("Face"));
        Vec3 hit = target(stack);

        // The block must still be loaded, the saved point no more than 6 blocks from the eyes
        // (squared distance 36), and interaction still allowed.
        if (!level.m_46805_(pos) || player.m_146892_().m_82557_(hit) > 36.0 || !level.m_7966_(player, pos)) {
            clear(stack, player);
            return;
        }

        BlockHitResult result = new BlockHitResult(hit, face, pos, false);

        // Re-tested because the block or its neighbours may have changed since begin.
        if (!edge(level, result)) {
            clear(stack, player);
            return;
        }

        ItemStack broken = new ItemStack(BottleFeature.BROKEN.get());
        // The broken item keeps the same Start, so active and elapsed continue the animation on it
        // until END.
        broken.m_41784_().m_128365_(KEY, data.m_6426_());

        if (stack.m_41788_()) {
            broken.m_41714_(stack.m_41786_());
        }

        // Removing the record before copying leaves the remaining bottles without action state.
        stack.m_41783_().m_128473_(KEY);
        stack.m_41774_(1);
        // Example: a stack of 3 shrinks to 2, the hand gets the broken item, and the 2 go to the
        // inventory or are dropped; a stack of 1 leaves an empty copy, so nothing is given.
        ItemStack extra = stack.m_41777_();
        player.m_21008_(main ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, broken);

        if (!extra.m_41619_() && !player.m_36356_(extra)) {
            player.m_36176_(extra, false);
        }

        player.m_150109_().m_6596_();
        level.m_6263_(null, hit.f_82479_, hit.f_82480_, hit.f_82481_, SoundEvents.f_11983_, SoundSource.PLAYERS, 0.9F, 1.05F);

        if (level instanceof ServerLevel server) {
            server.m_8767_(
                new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(BottleFeature.ITEM.get())),
                hit.f_82479_,
                hit.f_82480_,
                hit.f_82481_,
                18,
                0.07,
                0.07,
                0.07,
                0.08
            );
        }
    }

    private static void clear(ItemStack stack, Player player) {
        stack.m_41783_().m_128473_(KEY);
        player.m_150109_().m_6596_();
    }

    /**
     * An action in either hand counts.
     */
    public static boolean busy(Player player) {
        return active(player.m_21205_()) || active(player.m_21206_());
    }
}
