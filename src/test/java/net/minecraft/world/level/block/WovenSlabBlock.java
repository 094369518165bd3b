package net.minecraft.world.level.block;

import com.d3.horrorblocks.slabs.VerticalSlabs;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A vanilla slab as the real host makes it once SlabBlockMixin is woven in: the mixin's calls into
 * VerticalSlabs at the points it injects them (the stand-in weaves nothing). It is a vanilla class,
 * as the mixin's target is.
 */
public class WovenSlabBlock extends SlabBlock {
    public WovenSlabBlock(Properties properties) {
        super(properties);
        // <init> TAIL
        if (m_49966_().m_61138_(VerticalSlabs.VERTICAL) && m_49966_().m_61138_(VerticalSlabs.FACING))
            m_49959_(m_49966_().m_61124_(VerticalSlabs.VERTICAL, false).m_61124_(VerticalSlabs.FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        // TAIL
        if (VerticalSlabs.eligible(this)) builder.m_61104_(VerticalSlabs.VERTICAL, VerticalSlabs.FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // RETURN
        return VerticalSlabs.placement(super.m_5573_(context), context);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // HEAD
        return VerticalSlabs.vertical(state) ? VerticalSlabs.shape(state) : super.m_5940_(state, level, pos, context);
    }

    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        // HEAD
        return VerticalSlabs.vanilla(state) && VerticalSlabs.vertical(state) ? VerticalSlabs.replace(state, context) : super.m_6864_(state, context);
    }
}
