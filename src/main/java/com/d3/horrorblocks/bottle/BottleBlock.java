/*
 * A small bottle block that faces horizontally, has one fixed three-part shape, and on use is
 * removed and handed back to the player as an item.
 */
package com.d3.horrorblocks.bottle;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BottleBlock extends HorizontalDirectionalBlock {
    /* Bottle body, neck and rim. */
    private static final VoxelShape SHAPE = Shapes.m_83124_(
            Block.m_49796_(6.81875D, 0, 6.81875D, 9.18125D, 4.9875D, 9.18125D),
            Block.m_49796_(7.37D, 4.9875D, 7.37D, 8.63D, 7.665D, 8.63D),
            Block.m_49796_(7.37D, 7.665D, 7.37D, 8.63D, 8.4D, 8.63D)
    ).m_83296_();

    public BottleBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(0.3F).m_60918_(SoundType.f_56744_).m_60955_());
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // FACING takes the opposite of the context's m_8125_ direction.
        return this.m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // A player passing m_5833_ gets PASS, and the block stays.
        if (player.m_5833_()) {
            return InteractionResult.PASS;
        }

        // Removal and handoff happen only where f_46443_ is false and only if m_7471_ reports
        // success, so one use yields at most one item. A stack that m_36356_ cannot take goes to
        // m_36176_.
        if (!level.f_46443_ && level.m_7471_(pos, false)) {
            ItemStack stack = new ItemStack(this.m_5456_());

            if (!player.m_36356_(stack)) {
                player.m_36176_(stack, false);
            }
        }

        // Both sides report m_19078_ of the side flag, even when nothing was removed.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring becomes the rotation that m_54846_ gives for the current facing, then reuses
        // the rotate method.
        return this.m_6843_(state, mirror.m_54846_(state.m_61143_(f_54117_)));
    }
}
