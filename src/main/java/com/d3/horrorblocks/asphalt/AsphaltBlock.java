/*
 * Defines a block with a horizontal direction property and an outline fixed when the block is
 * built. With thick set, the outline is a box 13 of 16 units high; otherwise it is the shape from
 * Shapes.m_83144_. Placement sets the direction from the placement context, and m_7926_ registers
 * the property so states can carry it.
 */
package com.d3.horrorblocks.asphalt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Horizontally facing asphalt; the thick variant uses a 13 pixel high shape, the others a full cube.
 */
public final class AsphaltBlock extends HorizontalDirectionalBlock {
    private final VoxelShape shape;

    public AsphaltBlock(BlockBehaviour.Properties properties, boolean thick) {
        super(properties);
        // Box arguments run from 0 to 16 on each axis, so the thick box covers the full footprint
        // and stops 3 units below the top.
        this.shape = thick ? Block.m_49796_(0.0, 0.0, 0.0, 16.0, 13.0, 16.0) : Shapes.m_83144_();
        // Default state faces NORTH; the property can be set only because m_7926_ adds it to the
        // state definition.
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Every state returns the same shape, so the direction never turns the outline.
        return shape;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }
}
