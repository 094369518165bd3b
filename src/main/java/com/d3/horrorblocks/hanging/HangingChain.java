/*
 * Holds the shared state and geometry for a corpse that hangs from chains. Two boolean properties
 * ride on the corpse's state. ATTACHED is decided once at placement, from a vertical vanilla chain
 * above. CHAIN_ABOVE is toggled by OffsetChainBlock when a link sits on a free corpse. The shape
 * helpers build the corpse outline plus its chain box and move attached corpses by DY and DZ.
 * ensureProxy, placed and removed keep a ChainHitBlock above each free corpse in step with the
 * corpse's presence. Any corpse state read here must carry both properties, which define adds to a
 * state definition.
 */
package com.d3.horrorblocks.hanging;

import com.d3.horrorblocks.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

// Hanging chain support for the michael_corpse block. ATTACHED marks a corpse placed
// under a vertical vanilla chain, which is then shifted down and toward its facing.
public final class HangingChain {

    public static final BooleanProperty ATTACHED = BooleanProperty.m_61465_("chain_attached");
    // Set while an offset chain link sits directly above the corpse.
    public static final BooleanProperty CHAIN_ABOVE = BooleanProperty.m_61465_("chain_above");
    // Offset of an attached corpse, in blocks.
    public static final double DY = -0.6174387699999999;
    public static final double DZ = -0.34958745;

    public static void define(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ATTACHED, CHAIN_ABOVE);
    }

    public static BlockState defaults(BlockState state) {
        return state.m_61124_(ATTACHED, false).m_61124_(CHAIN_ABOVE, false);
    }

    /**
     * True only for a corpse placed under a vertical vanilla chain; a free corpse or any other
     * block gives false.
     */
    public static boolean active(BlockState state) {
        return state.m_60713_(ModBlocks.MICHAEL_CORPSE.get()) && state.m_61143_(ATTACHED);
    }

    // Mesh variant: 0 = no chain, 1 = chain for north/south facing, 2 = chain for east/west facing.
    public static int meshVariant(BlockState state) {
        // A free corpse marked CHAIN_ABOVE also gets a chain mesh. Any other block, or a corpse
        // with neither flag set, uses variant 0.
        if (!active(state) && !(state.m_60713_(ModBlocks.MICHAEL_CORPSE.get()) && state.m_61143_(CHAIN_ABOVE)))
            return 0;
        final Direction facing = state.m_61143_(BlockStateProperties.f_61374_);
        return facing == Direction.EAST || facing == Direction.WEST ? 2 : 1;
    }

    public static BlockState place(BlockState base, BlockPlaceContext context) {
        final BlockState above = context.m_43725_().m_8055_(context.m_8083_().m_7494_());
        // Only a chain whose axis is Y counts; a horizontal chain or any other block above leaves
        // the corpse free. CHAIN_ABOVE starts false and is left for OffsetChainBlock to set.
        final boolean attached = base.m_60713_(ModBlocks.MICHAEL_CORPSE.get())
                && above.m_60713_(Blocks.f_50184_) && above.m_61143_(ChainBlock.f_55923_) == Direction.Axis.Y;
        return base.m_61124_(ATTACHED, attached).m_61124_(CHAIN_ABOVE, false);
    }

    public static VoxelShape shape(VoxelShape base, BlockState state) {
        // Corpse shape plus its chain; an attached corpse is moved by the hanging offset.
        if (!state.m_60713_(ModBlocks.MICHAEL_CORPSE.get())) {
            return base;
        }
        // The chain box is joined at offset 0, so the outline of a free corpse reaches up into the
        // block above, to y 1.6174.
        final VoxelShape corpse = Shapes.m_83110_(base, chainShape(state, 0.0));
        if (!active(state)) {
            return corpse;
        }
        final Direction facing = state.m_61143_(BlockStateProperties.f_61374_);
        double dx = 0.0;
        // The values start as the north case. EAST becomes dx = +0.34958745, dz = 0; SOUTH becomes
        // dz = +0.34958745; WEST becomes dx = -0.34958745. Each shift points toward the facing,
        // and every case drops by DY.
        double dz = DZ;
        if (facing == Direction.EAST) {
            dx = -DZ;
            dz = 0.0;
        } else if (facing == Direction.SOUTH) {
            dz = -DZ;
        } else if (facing == Direction.WEST) {
            dx = DZ;
            dz = 0.0;
        }
        return corpse.m_83216_(dx, DY, dz);
    }

    // Box of the chain above the corpse, rotated with the facing and shifted up by dyEntity
    // (-1 when seen from the proxy block above).
    public static VoxelShape chainShape(BlockState state, double dyEntity) {
        double cx0 = 0.40625;
        double cz0 = 0.755837454707;
        double cx1 = 0.59375;
        double cz1 = 0.943337454707;
        final Direction facing = state.m_61143_(BlockStateProperties.f_61374_);
        final int quarterTurns = facing == Direction.EAST ? 1
                : facing == Direction.SOUTH ? 2
                : facing == Direction.WEST ? 3
                : 0;
        // Each pass turns the box a quarter turn about the block centre, with new x = 1 - old z
        // and new z = old x, and re-picks the min and max corners. For EAST, one pass turns x
        // 0.40625..0.59375, z 0.7558..0.9433 into x 0.0567..0.2442, z 0.40625..0.59375.
        for (int step = 0; step < quarterTurns; step++) {
            double nx0 = 1.0 - cz1;
            double nz0 = cx0;
            double nx1 = 1.0 - cz0;
            double nz1 = cx1;
            cx0 = nx0;
            cz0 = nz0;
            cx1 = nx1;
            cz1 = nz1;
        }
        // The bottom is clamped to the block floor.
        final double y0 = Math.max(0.0, 0.742438767445 + dyEntity);
        final double y1 = 1.617438767445 + dyEntity;
        return Shapes.m_83048_(cx0, y0, cz0, cx1, y1, cz1);
    }

    public static void ensureProxy(Level level, BlockPos bottom) {
        // On a server, a chunk that is not already loaded is skipped, so this call never loads
        // one; on a client level the check does not apply.
        if (level instanceof ServerLevel server
                && server.m_7726_().m_7131_(bottom.m_123341_() >> 4, bottom.m_123343_() >> 4) == null)
            return;
        if (!OffsetChainBlock.corpse(level.m_8055_(bottom)))
            return;
        // The proxy goes only into air, so an existing block above the corpse is never replaced.
        // Flag 3 updates neighbours and notifies clients.
        if (level.m_8055_(bottom.m_7494_()).m_60795_())
            level.m_7731_(bottom.m_7494_(), OffsetChainFeature.HIT.get().m_49966_(), 3);
    }

    public static void placed(BlockState state, Level level, BlockPos pos) {
        if (state.m_60713_(ModBlocks.MICHAEL_CORPSE.get()))
            ensureProxy(level, pos);
    }

    public static void removed(BlockState oldState, Level level, BlockPos pos, BlockState newState) {
        // This acts only when the block at pos becomes a different block; a state change of the
        // same block, such as a flag toggle, keeps the proxy. The proxy is removed as a normal
        // removal, not a move.
        if (!oldState.m_60713_(newState.m_60734_()) && level.m_8055_(pos.m_7494_()).m_60734_() instanceof ChainHitBlock)
            level.m_7471_(pos.m_7494_(), false);
    }
}
