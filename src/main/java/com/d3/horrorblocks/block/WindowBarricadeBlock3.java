/*
 * A wall-mounted barricade block whose state holds a horizontal FACING and a THIN flag. Placement
 * and later neighbour updates both set THIN from the block in the cell behind, through
 * isThinSupport, and m_7898_ decides whether the block may stay. Outline and collision share one
 * shape, which shapeFor picks from two direction maps. buildShapes builds those maps once at class
 * load by turning a north-facing pixel box in quarter turns with rotateBox. The THIN box lies
 * entirely past the cell edge, so a thin state's panel sits outside its own block space.
 */
package com.d3.horrorblocks.block;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class WindowBarricadeBlock3 extends Block {

    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final BooleanProperty THIN = BooleanProperty.m_61465_("thin");

    /**
     * Pixel boxes as {x1, y1, z1, x2, y2, z2} for the NORTH facing; buildShapes divides them by
     * 16. BASE spans z 14.3 to 16, a 1.7-pixel panel on the cell edge, and its top at 16.10292509
     * rises just above one block.
     */
    private static final double[] BASE_BOX = {0, 0, 14.3, 16, 16.10292509, 16};
    /**
     * Same depth and height, moved 7 pixels further out: z 21.3 to 23 lies wholly beyond the
     * 16-pixel cell.
     */
    private static final double[] THIN_BOX = {0, 0, 21.3, 16, 16.10292509, 23};

    /**
     * Each map holds only the four horizontal directions, so a lookup with any other FACING yields
     * null.
     */
    private static final Map<Direction, VoxelShape> SHAPES = buildShapes(BASE_BOX);
    private static final Map<Direction, VoxelShape> THIN_SHAPES = buildShapes(THIN_BOX);

    public WindowBarricadeBlock3(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(THIN, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, THIN);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction face = context.m_43719_();
        // A face whose axis fails m_122479_ gives null and refuses the placement, so placed states
        // face a direction the shape maps hold.
        if (!face.m_122434_().m_122479_()) return null;
        BlockPos pos = context.m_8083_();
        BlockPos behind = pos.m_121945_(face.m_122424_());
        BlockState behindState = context.m_43725_().m_8055_(behind);
        // THIN is decided from the block behind before the survival check; m_7417_ reruns the same
        // test when that neighbour changes.
        BlockState state = this.m_49966_().m_61124_(FACING, face)
                .m_61124_(THIN, isThinSupport(behindState, context.m_43725_(), behind, face));
        // A state failing m_60710_ is not placed.
        return state.m_60710_(context.m_43725_(), pos) ? state : null;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos behind = pos.m_121945_(state.m_61143_(FACING).m_122424_());
        // Survival needs only that the cell one step opposite FACING does not pass m_60795_; that
        // block's shape plays no part here and only sets THIN.
        return !level.m_8055_(behind).m_60795_();
    }

    /**
     * A block passing m_60795_ is never thin support, and an empty collision shape always is.
     * Otherwise the bounding box is measured on one side chosen by facing: one minus a bound for
     * EAST and SOUTH, the bound itself for WEST and every other facing. A gap above 0.02 of a
     * block (0.32 pixels) counts as thin. For example, a full cube gives gap 0 and false, while
     * for EAST a box ending at 0.75 gives 1 - 0.75 = 0.25 and true.
     */
    private static boolean isThinSupport(BlockState state, BlockGetter level, BlockPos pos, Direction facing) {
        if (state.m_60795_()) return false;
        VoxelShape shape = state.m_60812_(level, pos);
        if (shape.m_83281_()) return true;
        AABB bounds = shape.m_83215_();
        double gap;
        if (facing == Direction.EAST) gap = 1.0 - bounds.f_82291_;
        else if (facing == Direction.WEST) gap = bounds.f_82288_;
        else if (facing == Direction.SOUTH) gap = 1.0 - bounds.f_82293_;
        else gap = bounds.f_82290_;
        return gap > 0.02;
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        // Runs only where f_46443_ is false; when the support check fails, the position is passed
        // to m_7471_ with false.
        if (!level.f_46443_ && !state.m_60710_(level, pos)) {
            level.m_7471_(pos, false);
        }
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        Direction behind = state.m_61143_(FACING).m_122424_();
        // Only a change in the cell behind can flip THIN. A neighbour passing m_60795_ leaves THIN
        // as it was, and losing support is left to m_6861_.
        if (facing == behind && !neighborState.m_60795_()) {
            boolean thin = isThinSupport(neighborState, level, neighborPos, state.m_61143_(FACING));
            if (thin != state.m_61143_(THIN)) {
                return state.m_61124_(THIN, thin);
            }
        }
        return state;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeFor(state);
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeFor(state);
    }

    private static VoxelShape shapeFor(BlockState state) {
        // Both shape queries go through here, so outline and collision match; the state's FACING
        // must be a map key, or null comes back.
        Map<Direction, VoxelShape> set = state.m_61143_(THIN) ? THIN_SHAPES : SHAPES;
        return set.get(state.m_61143_(FACING));
    }

    @Override
    public boolean m_7923_(BlockState state) {
        // True for every state, whatever FACING or THIN hold.
        return true;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_61124_(FACING, mirror.m_54848_(state.m_61143_(FACING)));
    }

    /**
     * Maps NORTH to zero quarter turns, EAST to one, SOUTH to two and WEST to three, then scales
     * to block units. For BASE_BOX, EAST becomes x 0 to 1.7, SOUTH z 0 to 1.7 and WEST x 14.3 to
     * 16, each spanning the full width of the other horizontal axis.
     */
    private static Map<Direction, VoxelShape> buildShapes(double[] base) {
        Map<Direction, VoxelShape> map = new EnumMap<>(Direction.class);
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            int quarters = direction == Direction.EAST ? 1
                    : direction == Direction.SOUTH ? 2
                    : direction == Direction.WEST ? 3 : 0;
            double[] b = rotateBox(base, quarters);
            map.put(direction, Shapes.m_83048_(b[0] / 16, b[1] / 16, b[2] / 16, b[3] / 16, b[4] / 16, b[5] / 16));
        }
        return map;
    }

    /**
     * Each step turns the box a quarter turn about the cell's vertical centre line (8, 8),
     * mirroring and swapping x and z so min stays before max; y is untouched. Example with
     * THIN_BOX and one turn: x becomes 16-23 to 16-21.3, that is -7 to -5.3, and z becomes 0 to
     * 16.
     */
    private static double[] rotateBox(double[] b, int quarters) {
        double x1 = b[0], y1 = b[1], z1 = b[2], x2 = b[3], y2 = b[4], z2 = b[5];
        return switch (quarters) {
            case 1 -> new double[]{16 - z2, y1, x1, 16 - z1, y2, x2};
            case 2 -> new double[]{16 - x2, y1, 16 - z2, 16 - x1, y2, 16 - z1};
            case 3 -> new double[]{z1, y1, 16 - x2, z2, y2, 16 - x1};
            default -> new double[]{x1, y1, z1, x2, y2, z2};
        };
    }
}
