// Stand-in for Minecraft's ChainBlock: a thin pillar that may stand in water.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Minecraft's ChainBlock also implements SimpleWaterloggedBlock, but this stub does not.
 */
public class ChainBlock extends RotatedPillarBlock {
    public static final BooleanProperty f_51446_ = BooleanProperty.m_61465_("waterlogged");

    public ChainBlock(Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_51446_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_51446_, f_55923_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Here any fluid that is not empty sets waterlogged, where Minecraft sets it only for
        // water.
        return super.m_5573_(context).m_61124_(f_51446_, !context.m_43725_().m_6425_(context.m_8083_()).m_76178_());
    }

    /** Three sixteenths thick, centred, along its axis. */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(f_55923_)) {
            case X -> m_49796_(0, 6.5, 6.5, 16, 9.5, 9.5);
            case Y -> m_49796_(6.5, 0, 6.5, 9.5, 16, 9.5);
            case Z -> m_49796_(6.5, 6.5, 0, 9.5, 9.5, 16);
        };
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        return state.m_61143_(f_51446_) ? Fluids.f_76193_.state() : super.m_5888_(state);
    }
}
