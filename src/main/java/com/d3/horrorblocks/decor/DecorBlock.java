/*
 * Generic decor block with a horizontal facing. The constructor turns a list of model boxes into
 * one cached shape per horizontal direction, placement takes the facing from the context, and
 * outline and collision both read the cached map. Break speed has a separate path for
 * DecorRegistration.MAILBOX; every other block uses the default.
 */
package com.d3.horrorblocks.decor;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.ForgeHooks;

/** Horizontal decor whose shape is built from the given boxes and rotated by the facing. */
public final class DecorBlock extends HorizontalDirectionalBlock {
    /**
     * Holds one entry per horizontal direction, all filled in the constructor.
     */
    private final Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);

    public DecorBlock(BlockBehaviour.Properties properties, double[][] boxes) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            VoxelShape shape = Shapes.m_83040_();
            // The turn numbering matches CoffeeBlock: NORTH 0, EAST 1, SOUTH 2, WEST 3, so WEST
            // applies three quarter turns to each box.
            int turn = direction == Direction.EAST ? 1 : direction == Direction.SOUTH ? 2
                    : direction == Direction.WEST ? 3 : 0;
            // Each box is minX, minY, minZ, maxX, maxY, maxZ in sixteenths of a block, and Y
            // passes through unchanged; an empty boxes array leaves the shape from m_83040_.
            for (double[] box : boxes) {
                double minX = box[0];
                double minZ = box[2];
                double maxX = box[3];
                double maxZ = box[5];
                // Rotate the box a quarter turn clockwise around the block centre per step.
                for (int step = 0; step < turn; step++) {
                    // For example, a box x 0..4, z 0..2 becomes x 14..16 after one step (16 - 2
                    // and 16 - 0), with z 0..4 taken from the old x.
                    double nextMinX = 16.0D - maxZ;
                    double nextMinZ = minX;
                    double nextMaxX = 16.0D - minZ;
                    double nextMaxZ = maxX;
                    minX = nextMinX;
                    minZ = nextMinZ;
                    maxX = nextMaxX;
                    maxZ = nextMaxZ;
                }
                shape = Shapes.m_83110_(shape, Block.m_49796_(minX, box[1], minZ, maxX, box[4], maxZ));
            }
            shapes.put(direction, shape.m_83296_());
        }
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The facing is whatever m_8125_ gives for this placement, unlike CoffeeBlock, which picks
        // it from the quarter the placer stands in.
        return m_49966_().m_61124_(f_54117_, context.m_8125_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapes.get(state.m_61143_(f_54117_));
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return m_5940_(state, level, pos, context);
    }

    /** The mailbox mines like stone: fast with a tool that can harvest stone, slow otherwise. */
    @Override
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        if (state.m_60713_(DecorRegistration.MAILBOX.get())) {
            float hardness = state.m_60800_(level, pos);
            // A negative hardness returns 0 before the division is reached.
            if (hardness < 0.0F) {
                return 0.0F;
            }
            boolean canHarvest = ForgeHooks.isCorrectToolForDrops(Blocks.f_50069_.m_49966_(), player);
            // For example, dig speed 8 and hardness 2 give 8 / 2 / 30 ≈ 0.133 when the tool passes
            // the check and 8 / 2 / 100 = 0.04 when it does not, a factor of 10/3 slower.
            return player.getDigSpeed(state, pos) / hardness / (canHarvest ? 30.0F : 100.0F);
        }
        return super.m_5880_(state, player, level, pos);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is applied as the rotation that mirror maps the current facing to.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
    }
}
