/*
 * Decides where stored carpets may go and which one a player is aiming at. fits allows a carpet at
 * a position that already holds a non-full, non-carpet block, and target applies it to the block
 * above a clicked top face. hit casts the player's look ray and returns the position of the
 * nearest stored carpet layer that no block outline blocks. On the server it reads
 * UnderCarpetData, and on the client only the presence data in UnderCarpetAccess.
 */
package com.d3.horrorblocks.carpet;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class UnderCarpetRules {

    /**
     * The bottom sixteenth of a block, the carpet's thickness; fits tests it against occluding
     * shapes.
     */
    private static final VoxelShape LAYER = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);

    /**
     * Null unless the item is a BlockItem whose block is a CarpetBlock.
     */
    public static Block carpet(ItemStack stack) {
        return stack.m_41720_() instanceof BlockItem block && block.m_40614_() instanceof CarpetBlock ? block.m_40614_() : null;
    }

    /**
     * Rejects non-carpets, air, a carpet already there, any fluid, states failing the further
     * state check, and positions where the carpet's default state could not stay.
     */
    public static boolean fits(Level level, BlockPos pos, Block carpet) {
        if (!(carpet instanceof CarpetBlock)) {
            return false;
        }

        BlockState state = level.m_8055_(pos);

        if (state.m_60795_()
                || state.m_60734_() instanceof CarpetBlock
                || !state.m_60819_().m_76178_()
                || state.m_60804_(level, pos)
                || !carpet.m_49966_().m_60710_(level, pos)) {
            return false;
        }

        VoxelShape shape = state.m_60808_(level, pos);

        // A block with an empty outline shape has nothing for the carpet to sit under.
        if (shape.m_83281_()) {
            return false;
        }

        // occluding blocks only fit if their shape leaves room for the carpet layer
        return !state.m_60815_() || Shapes.m_83157_(LAYER, shape, BooleanOp.f_82685_);
    }

    public static BlockPos hit(Player player) {
        Level level = player.m_9236_();

        // no carpets placed, nothing to hit
        if (level instanceof ServerLevel serverLevel ? UnderCarpetData.get(serverLevel).isEmpty() : !UnderCarpetAccess.any()) {
            return null;
        }

        Vec3 start = player.m_146892_();

        Vec3 end = start.m_82549_(player.m_20154_().m_82490_(player.getBlockReach()));

        // Fluids are ignored and outlines count, so the ray stops at the first block outline
        // within reach.
        BlockHitResult block = level.m_45547_(new ClipContext(start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));

        if (block.m_6662_() == HitResult.Type.MISS) {
            return null;
        }

        // squared distances
        double distance = start.m_82557_(block.m_82450_()) + 0.00001;
        BlockPos result = null;

        // The carpet can be in the block the ray hit or in the one above it, so both are tested.
        for (BlockPos pos : new BlockPos[]{block.m_82425_(), block.m_82425_().m_7494_()}) {
            // The client only tracks presence, so any non-null value just means a carpet is there.
            String carpet = level instanceof ServerLevel serverLevel ? UnderCarpetData.get(serverLevel).at(pos) : !UnderCarpetAccess.has(pos) ? null : "";

            if (carpet == null) {
                continue;
            }

            // The hit box is the bottom 1/16 of the candidate block, matching LAYER.
            Optional<Vec3> hit = new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1.0 / 16, pos.m_123343_() + 1).m_82371_(start, end);

            if (hit.isPresent()) {
                double hitDistance = start.m_82557_(hit.get());

                // With an outline hit at squared distance 4.0, a layer hit at 3.9 is kept and one
                // at 4.2 lies behind the outline and is ignored; a later candidate also replaces
                // an equal earlier one.
                if (hitDistance <= distance) {
                    distance = hitDistance;
                    result = pos;
                }
            }
        }

        return result;
    }

    /**
     * Only a top-face click places, and the carpet goes into the block above the clicked one.
     */
    public static BlockPos target(Level level, BlockPos block, Direction face, Block carpet) {
        return face == Direction.UP && fits(level, block.m_7494_(), carpet) ? block.m_7494_() : null;
    }
}
