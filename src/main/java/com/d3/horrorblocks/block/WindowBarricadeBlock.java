/*
 * Defines a horizontally facing barricade that hangs off the block it was placed against, and
 * records in THIN whether that support's shape stops short of the shared side. Placement and
 * neighbour updates both call isThinSupport on the support block. When THIN is true, the shape
 * tables push the box 7 pixels further out, past the cell edge. m_6861_ removes the block when
 * m_60710_ fails, and rotation and mirroring only remap FACING.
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

public class WindowBarricadeBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final BooleanProperty THIN = BooleanProperty.m_61465_("thin");

    /**
     * Pixel box as x1, y1, z1, x2, y2, z2 for NORTH: nearly full width and full height, spanning z
     * 14.45 to 16 against the z+ face.
     */
    private static final double[] BASE_BOX = { 0.0, 0.0, 14.45, 15.9375, 16.0, 16.0 };
    /**
     * This is the same box moved 7 pixels along z, to 21.45 through 23. Divided by 16 that is
     * about 1.34 to 1.44, so the thin shape lies wholly in the next cell on that side.
     */
    private static final double[] THIN_BOX = {
        0.0,
        0.0,
        14.45 + 7.0,
        15.9375,
        16.0,
        16.0 + 7.0
    };

    /**
     * Only the four horizontal directions are keys, so shapeFor would return null for any other
     * FACING.
     */
    private static final Map<Direction, VoxelShape> SHAPES = buildShapes(BASE_BOX);
    private static final Map<Direction, VoxelShape> THIN_SHAPES = buildShapes(THIN_BOX);

    public WindowBarricadeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(this.f_49792_.m_61090_()
            .m_61124_(FACING, Direction.NORTH)
            .m_61124_(THIN, false));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, THIN);
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        Direction face = context.m_43719_();
        // Faces that fail the axis test are refused, which keeps FACING among the keys of the
        // shape maps.
        if (!face.m_122434_().m_122479_()) return null;

        BlockPos placementPos = context.m_8083_();
        // This is the same neighbour that m_7898_ checks, so THIN is measured on the block that
        // must hold this one.
        BlockPos supportPos = placementPos.m_121945_(face.m_122424_());
        BlockState support = context.m_43725_().m_8055_(supportPos);

        BlockState state = m_49966_()
            .m_61124_(FACING, face)
            .m_61124_(THIN, isThinSupport(support, context.m_43725_(), supportPos, face));
        // THIN is decided before the survival check; a refused placement returns null.
        return state.m_60710_(context.m_43725_(), placementPos) ? state : null;
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos supportPos = pos.m_121945_(state.m_61143_(FACING).m_122424_());
        return !level.m_8055_(supportPos).m_60795_();
    }

    private static boolean isThinSupport(
        BlockState support,
        BlockGetter level,
        BlockPos supportPos,
        Direction towardUs
    ) {
        // A support that tests m_60795_ never counts as thin, while one whose shape m_83281_
        // reports as empty always does.
        if (support.m_60795_()) return false;

        VoxelShape shape = support.m_60812_(level, supportPos);
        if (shape.m_83281_()) return true;

        AABB bounds = shape.m_83215_();
        // gap is in block units. For EAST and SOUTH it is 1 minus the chosen bound; for WEST and
        // every other direction it is the bound itself. A full cube gives 0 and stays thick, while
        // a bound stopping at 0.5 gives 0.5 and is thin.
        double gap;
        if (towardUs == Direction.EAST) gap = 1.0 - bounds.f_82291_;
        else if (towardUs == Direction.WEST) gap = bounds.f_82288_;
        else if (towardUs == Direction.SOUTH) gap = 1.0 - bounds.f_82293_;
        else gap = bounds.f_82290_;

        // A threshold of 0.02 block is about 0.3 pixel, so very small insets still count as flush.
        return gap > 0.02;
    }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean movedByPiston) {
        // Removal runs only when f_46443_ is false and the state no longer passes m_60710_.
        if (!level.f_46443_ && !state.m_60710_(level, pos)) {
            level.m_7471_(pos, false);
        }
    }

    public BlockState m_7417_(
        BlockState state,
        Direction direction,
        BlockState neighborState,
        LevelAccessor level,
        BlockPos pos,
        BlockPos neighborPos
    ) {
        Direction supportDir = state.m_61143_(FACING).m_122424_();
        // Only updates from the support side matter. If that neighbour tests m_60795_, the state
        // is returned unchanged and removal is left to m_6861_.
        if (direction == supportDir && !neighborState.m_60795_()) {
            boolean thin = isThinSupport(neighborState, level, neighborPos, state.m_61143_(FACING));
            // A new state is returned only when THIN actually flips.
            if (thin != state.m_61143_(THIN)) {
                return state.m_61124_(THIN, thin);
            }
        }
        return state;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeFor(state);
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeFor(state);
    }

    /**
     * Both shape methods go through here, so they always return the same box.
     */
    private static VoxelShape shapeFor(BlockState state) {
        Map<Direction, VoxelShape> map = state.m_61143_(THIN) ? THIN_SHAPES : SHAPES;
        return map.get(state.m_61143_(FACING));
    }

    public boolean m_7923_(BlockState state) {
        return true;
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_61124_(FACING, mirror.m_54848_(state.m_61143_(FACING)));
    }

    private static Map<Direction, VoxelShape> buildShapes(double[] base) {
        Map<Direction, VoxelShape> map = new EnumMap<>(Direction.class);
        // NORTH keeps the box as written, while EAST, SOUTH and WEST take one, two and three
        // quarter turns.
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            int quarter = facing == Direction.EAST
                ? 1
                : facing == Direction.SOUTH ? 2 : facing == Direction.WEST ? 3 : 0;
            double[] r = rotateBox(base, quarter);
            // m_83048_ is given block units, so the pixel values are divided by 16.
            map.put(facing, Shapes.m_83048_(
                r[0] / 16.0, r[1] / 16.0, r[2] / 16.0,
                r[3] / 16.0, r[4] / 16.0, r[5] / 16.0
            ));
        }
        return map;
    }

    /**
     * Quarter-turns a pixel box about the cell centre in x and z, leaving y alone, and builds each
     * min from an input edge so min stays below max. For BASE_BOX, quarter 1 gives x 0 to 1.55 and
     * z 0 to 15.9375, and quarter 3 gives x 14.45 to 16 and z 0.0625 to 16.
     */
    private static double[] rotateBox(double[] b, int quarter) {
        double x1 = b[0];
        double y1 = b[1];
        double z1 = b[2];
        double x2 = b[3];
        double y2 = b[4];
        double z2 = b[5];

        return switch (quarter) {
            case 1 -> new double[] { 16.0 - z2, y1, x1, 16.0 - z1, y2, x2 };
            case 2 -> new double[] { 16.0 - x2, y1, 16.0 - z2, 16.0 - x1, y2, 16.0 - z1 };
            case 3 -> new double[] { z1, y1, 16.0 - x2, z2, y2, 16.0 - x1 };
            default -> new double[] { x1, y1, z1, x2, y2, z2 };
        };
    }
}
