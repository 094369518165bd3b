// Stand-in for Minecraft's LanternBlock: a small lantern standing on the block below.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * This stub lacks Minecraft's hanging and waterlogged states, and its shape is one box rather than
 * Minecraft's two.
 */
public class LanternBlock extends Block {
    private static final VoxelShape SHAPE = m_49796_(5, 0, 5, 11, 9, 11);

    public LanternBlock(Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
}
