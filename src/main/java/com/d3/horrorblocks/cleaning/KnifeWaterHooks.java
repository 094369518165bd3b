/*
 * Turns a bloody knife back into a plain knife when it touches water, whether a player holds it or
 * it lies as a dropped item. Both of these paths call rinse with drain set. rinse scans every
 * block cell the bounding box overlaps and returns true at the first water it meets. A cauldron it
 * meets loses one level, while fluid water is never used up. wet runs the same scan without
 * draining anything.
 */
package com.d3.horrorblocks.cleaning;

import com.d3.horrorblocks.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public final class KnifeWaterHooks {
    private KnifeWaterHooks() {}

    private static boolean bloody(ItemStack stack) { return stack.m_150930_(ModItems.BLOODY_KNIFE.get()); }

    private static ItemStack clean(ItemStack stack) {
        // The stack is written into a fresh tag and only its id entry is replaced, so every other
        // entry in that tag is kept when the new stack is read back.
        CompoundTag tag = stack.m_41739_(new CompoundTag());
        tag.m_128359_("id", "after_the_end_decorations:knife");
        return ItemStack.m_41712_(tag);
    }

    public static boolean wet(Level level, AABB box) { return rinse(level, box, false); }

    // Checks whether the box touches water or a filled water cauldron; drains one cauldron level if asked
    private static boolean rinse(Level level, AABB box, boolean drain) {
        // Both corners are floored and the range is inclusive. For example, a box from x 0.2 to
        // 1.4 checks cells 0 and 1.
        for (BlockPos pos : BlockPos.m_121976_(
                (int) Math.floor(box.f_82288_),
                (int) Math.floor(box.f_82289_),
                (int) Math.floor(box.f_82290_),
                (int) Math.floor(box.f_82291_),
                (int) Math.floor(box.f_82292_),
                (int) Math.floor(box.f_82293_))) {
            FluidState fluid = level.m_6425_(pos);

            // The test box is one block wide but only as tall as fluid.m_76155_ reports, so the
            // box must reach below the fluid's surface in that cell to count.
            if (fluid.m_205070_(FluidTags.f_13131_) && box.m_82381_(new AABB(
                    pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                    pos.m_123341_() + 1, pos.m_123342_() + fluid.m_76155_(level, pos), pos.m_123343_() + 1))) {
                return true;
            }

            BlockState state = level.m_8055_(pos);
            if (!state.m_60713_(Blocks.f_152476_)) continue;

            int waterLevel = state.m_61143_(LayeredCauldronBlock.f_153514_);
            // Fill height is in block units, so level 1 gives 9/16 = 0.5625 and level 3 gives
            // 15/16 = 0.9375. The test box is inset 0.125 on each side and starts at 0.25.
            double fill = (6 + waterLevel * 3) / 16.0D;
            if (box.m_82381_(new AABB(
                    pos.m_123341_() + 0.125D, pos.m_123342_() + 0.25D, pos.m_123343_() + 0.125D,
                    pos.m_123341_() + 0.875D, pos.m_123342_() + fill, pos.m_123343_() + 0.875D))) {
                // Only the first matching cauldron is lowered, because the method returns straight
                // after.
                if (drain) LayeredCauldronBlock.m_153559_(state, level, pos);
                return true;
            }
        }
        return false;
    }

    public static void held(ItemStack stack, Level level, Entity entity) {
        if (level.f_46443_ || !bloody(stack) || !(entity instanceof Player player)) return;
        // The stack passed in must be the very object in m_21205_() or m_21206_(); the same knife
        // anywhere else in the inventory is ignored.
        if (stack != player.m_21205_() && stack != player.m_21206_()) return;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack held = player.m_21120_(hand);
            // Each hand calls rinse on its own, so with a bloody knife in each hand the cauldron
            // can lose two levels in one call.
            if (bloody(held) && rinse(level, player.m_20191_(), true)) {
                player.m_21008_(hand, clean(held));
            }
        }
    }

    public static boolean dropped(ItemEntity entity) {
        if (!entity.m_9236_().f_46443_ && bloody(entity.m_32055_()) && rinse(entity.m_9236_(), entity.m_20191_(), true)) {
            entity.m_32045_(clean(entity.m_32055_()));
        }
        // Returns false both when the knife was cleaned and when it was not.
        return false;
    }
}
