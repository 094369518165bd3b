// Stand-in for Minecraft's SlabBlock: a half block, bottom or top by where it is clicked; a second one fills it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Unlike Minecraft's slab, this one has no waterlogged property, so it never holds water.
 */
public class SlabBlock extends Block {
    public static final EnumProperty<SlabType> f_56353_ = EnumProperty.create("type", SlabType.class);

    public SlabBlock(Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_56353_, SlabType.BOTTOM));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_56353_);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(f_56353_)) {
            case BOTTOM -> m_49796_(0, 0, 0, 16, 8, 16);
            case TOP -> m_49796_(0, 8, 0, 16, 16, 16);
            case DOUBLE -> Shapes.m_83144_();
        };
    }

    /** Into a slab of its own kind it makes a double slab; else the half the click lands in. */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState existing = context.m_43725_().m_8055_(context.m_8083_());
        if (existing.m_60713_(this)) return existing.m_61124_(f_56353_, SlabType.DOUBLE);
        Direction face = context.m_43719_();
        boolean top = face == Direction.DOWN || face != Direction.UP && upperHalf(context);
        return m_49966_().m_61124_(f_56353_, top ? SlabType.TOP : SlabType.BOTTOM);
    }

    /** The same slab merges into this one when clicked on its open half. */
    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        SlabType type = state.m_61143_(f_56353_);
        if (type == SlabType.DOUBLE || !context.m_43722_().m_150930_(m_5456_())) return false;
        if (!context.m_7058_()) return true;
        Direction face = context.m_43719_();
        boolean sideways = face.m_122434_().m_122479_();
        return type == SlabType.BOTTOM ? face == Direction.UP || sideways && upperHalf(context)
                : face == Direction.DOWN || sideways && !upperHalf(context);
    }

    private static boolean upperHalf(BlockPlaceContext context) {
        return context.m_43720_().f_82480_ - context.m_8083_().m_123342_() > 0.5;
    }
}
