// Stand-in for Minecraft's AirBlock: empty, replaceable, drawn as nothing.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * This stub's constructor adds two settings to the properties itself, where Minecraft's AirBlock
 * passes the properties on unchanged.
 */
public class AirBlock extends Block {
    public AirBlock(Properties properties) {
        super(properties.m_60910_().m_280170_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }
}
