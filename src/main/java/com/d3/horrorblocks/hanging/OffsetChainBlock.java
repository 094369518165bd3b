/*
 * A chain link that stands on a free corpse or on another such link. It is drawn and outlined
 * off-centre so that the column lines up with the corpse's chain. Placement is refused without an
 * anchor below. Each update from below copies the anchor's facing and LOWER flag, or turns the
 * link back into a vanilla vertical chain once the anchor is gone. Placing or removing a link
 * directly on a corpse flips that corpse's CHAIN_ABOVE flag, which HangingChain.meshVariant reads.
 */
package com.d3.horrorblocks.hanging;

import com.d3.horrorblocks.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

@SuppressWarnings("deprecation")
public final class OffsetChainBlock extends ChainBlock {

    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    // Set on the link resting directly on a corpse; its shape starts at BOTTOM.
    public static final BooleanProperty LOWER = BooleanProperty.m_61465_("lower_link");

    public static final double BOTTOM = 0.614313767445;

    public OffsetChainBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50184_).m_60955_());
        // A link is always vertical and starts dry, facing north, and not a lower link; placement
        // or an update then fills in the real values.
        m_49959_(f_49792_.m_61090_().m_61124_(f_55923_, Direction.Axis.Y)
                .m_61124_(f_51446_, false).m_61124_(FACING, Direction.NORTH).m_61124_(LOWER, false));
    }

    /**
     * A corpse is free only while ATTACHED is false. An attached corpse hangs from a vanilla chain
     * and anchors neither links nor a proxy.
     */
    public static boolean corpse(BlockState state) {
        return state.m_60713_(ModBlocks.MICHAEL_CORPSE.get()) && !state.m_61143_(HangingChain.ATTACHED);
    }

    // An anchor this link can rest on: a free corpse directly below, or another link.
    public static boolean anchor(BlockState below) {
        return corpse(below) || below.m_60734_() instanceof OffsetChainBlock;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(FACING, LOWER);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        final BlockState below = context.m_43725_().m_8055_(context.m_8083_().m_7495_());
        // Returning null cancels the placement, so a link cannot be placed in open air or on a
        // plain block.
        if (!anchor(below))
            return null;
        // Take the facing of the anchor below.
        return m_49966_()
                .m_61124_(FACING, below.m_61143_(FACING))
                .m_61124_(LOWER, corpse(below))
                .m_61124_(f_51446_, context.m_43725_().m_6425_(context.m_8083_()).m_205070_(FluidTags.f_13131_));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The box is 0.1875 wide, centred 0.3496 from the middle toward the side opposite the
        // facing. For NORTH it spans x 0.40625..0.59375, z 0.7558..0.9433, the same footprint as
        // HangingChain.chainShape gives for that facing.
        double depth = 0.34958745470700003;
        double cx = 0.5;
        double cz = 0.5;
        final Direction facing = state.m_61143_(FACING);
        if (facing == Direction.NORTH) cz += depth;
        else if (facing == Direction.EAST) cx -= depth;
        else if (facing == Direction.SOUTH) cz -= depth;
        else cx += depth;
        return Shapes.m_83048_(cx - 0.09375, state.m_61143_(LOWER) ? BOTTOM : 0, cz - 0.09375,
                cx + 0.09375, 1.0, cz + 0.09375);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        // The parent's returned state is discarded: the call is kept for the waterlogged fluid
        // tick it schedules, and the result below is built separately.
        super.m_7417_(state, direction, neighbour, level, pos, neighbourPos);
        if (direction == Direction.DOWN) {
            // Without an anchor below, revert to a plain vertical chain.
            if (!anchor(neighbour)) {
                return Blocks.f_50184_.m_49966_()
                        .m_61124_(f_55923_, Direction.Axis.Y)
                        .m_61124_(f_51446_, state.m_61143_(f_51446_));
            }
            // Because each link re-reads the block below on update, a change to the corpse's
            // facing can move up the column link by link, keeping it aligned.
            return state.m_61124_(FACING, neighbour.m_61143_(FACING)).m_61124_(LOWER, corpse(neighbour));
        }
        return state;
    }

    private void mark(Level level, BlockPos pos, boolean above) {
        final BlockState carrier = level.m_8055_(pos.m_7495_());
        // Only a free corpse directly below is touched, and only when the flag really changes,
        // which avoids a redundant block update. A link higher in a column finds another link
        // below and does nothing here.
        if (corpse(carrier) && carrier.m_61143_(HangingChain.CHAIN_ABOVE) != above)
            level.m_7731_(pos.m_7495_(), carrier.m_61124_(HangingChain.CHAIN_ABOVE, above), 3);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
        super.m_6807_(state, level, pos, oldState, moved);
        mark(level, pos, true);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // A state change that keeps this block, such as a new facing, must not clear the flag;
        // only a real removal or replacement does. The flag is cleared before the parent handles
        // the removal.
        if (!state.m_60713_(newState.m_60734_()))
            mark(level, pos, false);
        super.m_6810_(state, level, pos, newState, moved);
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // Pick-block gives the vanilla chain item, and the name below is the vanilla chain's, so a
        // link looks like an ordinary chain in both.
        return new ItemStack(Items.f_42026_);
    }

    @Override
    public String m_7705_() {
        return "block.minecraft.chain";
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is turned into the equivalent rotation of FACING and then handled by the
        // rotate override.
        return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING)));
    }
}
