/*
 * Defines a sign block that either stands on the cell below or hangs against a side block, with
 * the choice and orientation taken from the placement click. m_5573_ fills the facing,
 * WALL_MOUNTED and ROTATION values, then keeps the state only if m_7898_ accepts the support.
 * m_7417_ repeats that check on neighbour updates and swaps in the default state of
 * Blocks.f_50016_ when it fails. m_5940_ reads shapes from tables built once at class load,
 * m_5939_ returns an empty shape, m_7514_ reports RenderShape.INVISIBLE, and m_142194_ attaches a
 * StopSignBlockEntity to each placed block.
 */
package com.d3.horrorblocks.block;

import com.d3.horrorblocks.blockentity.StopSignBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class StopSignBlock extends Block implements EntityBlock {
    /**
     * Selects between the per-facing wall shapes and the FLOOR_SHAPES table in m_5940_, and
     * switches which neighbour m_7898_ inspects.
     */
    public static final BooleanProperty WALL_MOUNTED = BooleanProperty.m_61465_("wall_mounted");
    /**
     * For floor signs this value indexes FLOOR_SHAPES, so it must stay below 16; getRotation only
     * yields 0 to 15, and wall signs keep 0.
     */
    public static final IntegerProperty ROTATION = BlockStateProperties.f_61390_;

    /**
     * Wall shapes are in pixels: a panel 16 wide, 9 tall (y 4 to 13) and 2 deep, flush with one
     * cell face. NORTH sits against z 16, SOUTH against z 0, EAST against x 0 and WEST against x
     * 16.
     */
    private static final VoxelShape NORTH_WALL_SHAPE = Shapes.m_83124_(
        Block.m_49796_(0.0D, 4.0D, 14.0D, 16.0D, 13.0D, 16.0D)
    );

    private static final VoxelShape SOUTH_WALL_SHAPE = Shapes.m_83124_(
        Block.m_49796_(0.0D, 4.0D, 0.0D, 16.0D, 13.0D, 2.0D)
    );

    private static final VoxelShape EAST_WALL_SHAPE = Shapes.m_83124_(
        Block.m_49796_(0.0D, 4.0D, 0.0D, 2.0D, 13.0D, 16.0D)
    );

    private static final VoxelShape WEST_WALL_SHAPE = Shapes.m_83124_(
        Block.m_49796_(14.0D, 4.0D, 0.0D, 16.0D, 13.0D, 16.0D)
    );

    /**
     * The array index is the ROTATION value, so the table must keep exactly 16 entries.
     */
    private static final VoxelShape[] FLOOR_SHAPES = createFloorShapes();

    public StopSignBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(this.f_49792_.m_61090_()
            .m_61124_(BlockStateProperties.f_61374_, Direction.NORTH)
            .m_61124_(WALL_MOUNTED, false)
            .m_61124_(ROTATION, 0));
    }

    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new StopSignBlockEntity(pos, state);
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        // A clicked face whose axis passes m_122479_ makes a wall sign facing that face. Any other
        // face gives a floor sign, whose facing is pinned to NORTH so that only ROTATION varies.
        Direction clickedFace = context.m_43719_();
        boolean wallMounted = clickedFace.m_122434_().m_122479_();
        Direction facing = wallMounted ? clickedFace : Direction.NORTH;

        BlockState state = m_49966_()
            .m_61124_(BlockStateProperties.f_61374_, facing)
            .m_61124_(WALL_MOUNTED, wallMounted)
            .m_61124_(ROTATION, getRotation(context, wallMounted));

        // Returning null refuses the placement when the chosen support fails m_7898_.
        return m_7898_(state, context.m_43725_(), context.m_8083_()) ? state : null;
    }

    /**
     * Wall signs always get 0; floor signs turn the m_7074_ value, treated as degrees, into one of
     * sixteen 22.5 degree steps.
     */
    private static int getRotation(BlockPlaceContext context, boolean wallMounted) {
        if (wallMounted) {
            return 0;
        }
        // Adds 180, scales to 16 steps, rounds by adding 0.5 and flooring, then floorMod wraps 16
        // back to 0. For example, 0 gives 8.5, so 8; -180 gives 0.5, so 0; 170 gives about 16.06,
        // so 16, which wraps to 0.
        return Math.floorMod(
            (int)Math.floor((context.m_7074_() + 180.0F) * 16.0F / 360.0F + 0.5D),
            16
        );
    }

    /**
     * Floor signs look at the cell below. Wall signs look one step along facing.m_122424_(), and
     * the block found there is asked through m_60783_ about its face that points back at this
     * sign.
     */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        Direction supportDirection = state.m_61143_(WALL_MOUNTED)
            ? state.m_61143_(BlockStateProperties.f_61374_).m_122424_()
            : Direction.DOWN;
        BlockPos supportPos = pos.m_121945_(supportDirection);
        return level.m_8055_(supportPos).m_60783_(level, supportPos, supportDirection.m_122424_());
    }

    public BlockState m_7417_(
        BlockState state,
        Direction direction,
        BlockState neighborState,
        LevelAccessor level,
        BlockPos pos,
        BlockPos neighborPos
    ) {
        // Once support is lost, the sign is replaced by the default state of Blocks.f_50016_;
        // otherwise the inherited neighbour handling runs.
        return m_7898_(state, level, pos)
            ? super.m_7417_(state, direction, neighborState, level, pos, neighborPos)
            : Blocks.f_50016_.m_49966_();
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Floor signs ignore facing entirely and use only the rotation table.
        if (!state.m_61143_(WALL_MOUNTED)) {
            return FLOOR_SHAPES[state.m_61143_(ROTATION)];
        }

        return switch (state.m_61143_(BlockStateProperties.f_61374_)) {
            case NORTH -> NORTH_WALL_SHAPE;
            case SOUTH -> SOUTH_WALL_SHAPE;
            case EAST -> EAST_WALL_SHAPE;
            case WEST -> WEST_WALL_SHAPE;
            // This branch is reached only for a wall state whose facing is none of the four cases;
            // it falls back to the rotation-0 floor shape.
            default -> FLOOR_SHAPES[0];
        };
    }

    /**
     * Builds one shape per rotation from a thin panel spanning y 7 to 16 and a centre post
     * spanning y 0 to 7, each rotated about the cell centre.
     */
    private static VoxelShape[] createFloorShapes() {
        VoxelShape[] shapes = new VoxelShape[16];

        for (int rotation = 0; rotation < shapes.length; rotation++) {
            // Rotation 0 maps to 180 degrees, and each step subtracts 22.5. At rotation 4 the
            // angle is 90, so cosine is 0 and sine is 1, and a slice at x 0..1, z 7..9 becomes x
            // 7..9, z 15..16.
            double angle = Math.toRadians(180.0D - rotation * 22.5D);
            double cosine = Math.cos(angle);
            double sine = Math.sin(angle);
            VoxelShape shape = Shapes.m_83040_();

            // The 16x2 panel is cut into sixteen 1-pixel strips along x before rotating, so each
            // strip's bounding box stays small. A single box around the whole rotated panel would
            // fill much of the cell at diagonal angles.
            for (int slice = 0; slice < 16; slice++) {
                double[] bounds = rotatedBounds(slice, slice + 1.0D, 7.0D, 9.0D, cosine, sine);
                shape = Shapes.m_83110_(
                    shape,
                    Block.m_49796_(bounds[0], 7.0D, bounds[1], bounds[2], 16.0D, bounds[3])
                );
            }

            // The post is the 2x2 column at the cell centre, so its bounds barely change with
            // rotation.
            double[] postBounds = rotatedBounds(7.0D, 9.0D, 7.0D, 9.0D, cosine, sine);
            shape = Shapes.m_83110_(
                shape,
                Block.m_49796_(postBounds[0], 0.0D, postBounds[1], postBounds[2], 7.0D, postBounds[3])
            );
            shapes[rotation] = shape;
        }

        return shapes;
    }

    /**
     * Rotates the four corners of an x/z rectangle about (8, 8) and returns their axis-aligned
     * bounds. The order is minX, minZ, maxX, maxZ, which the callers index as 0, 1, 2, 3.
     */
    private static double[] rotatedBounds(
        double minX,
        double maxX,
        double minZ,
        double maxZ,
        double cosine,
        double sine
    ) {
        // The infinite starting values let the first corner set all four limits.
        double rotatedMinX = Double.POSITIVE_INFINITY;
        double rotatedMaxX = Double.NEGATIVE_INFINITY;
        double rotatedMinZ = Double.POSITIVE_INFINITY;
        double rotatedMaxZ = Double.NEGATIVE_INFINITY;

        double[] cornersX = {minX, maxX};
        double[] cornersZ = {minZ, maxZ};

        for (double x : cornersX) {
            for (double z : cornersZ) {
                double rotatedX = 8.0D + cosine * (x - 8.0D) + sine * (z - 8.0D);
                double rotatedZ = 8.0D - sine * (x - 8.0D) + cosine * (z - 8.0D);

                rotatedMinX = Math.min(rotatedMinX, rotatedX);
                rotatedMaxX = Math.max(rotatedMaxX, rotatedX);
                rotatedMinZ = Math.min(rotatedMinZ, rotatedZ);
                rotatedMaxZ = Math.max(rotatedMaxZ, rotatedZ);
            }
        }

        return new double[]{rotatedMinX, rotatedMinZ, rotatedMaxX, rotatedMaxZ};
    }

    /**
     * Returns an empty shape for every state, while m_5940_ returns the tabled shapes.
     */
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    /**
     * This must list every property that the constructor and m_5573_ set on a state.
     */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(BlockStateProperties.f_61374_, WALL_MOUNTED, ROTATION);
    }
}
