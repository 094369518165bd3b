/*
 * Cup block with two poses, held in TIPPED, and four facings. The constructor builds all eight
 * shapes up front, so shape lookups are plain array reads. Placement picks the facing from where
 * the placer stands relative to the block centre through CoffeePlacement.turn, and nextPose
 * changes only TIPPED. Outline and collision return the same shape, and rotation and mirroring
 * change only the facing, so TIPPED survives both.
 */
package com.d3.horrorblocks.decor;

import com.d3.horrorblocks.tool.PoseableBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Coffee cup that can stand upright or be tipped over.
 *
 * <p>The outline and collision shapes are assembled from the model's element boxes for each pose,
 * then rotated by the facing.</p>
 */
public final class CoffeeBlock extends HorizontalDirectionalBlock implements PoseableBlock {
    public static final BooleanProperty TIPPED = BooleanProperty.m_61465_("tipped");

    /**
     * Indexed [pose][turn]: pose 0 is upright and 1 is tipped, and turn 0..3 follows NORTH, EAST,
     * SOUTH, WEST, the same order as the facing array in m_5573_ and the mapping in m_5940_.
     */
    private final VoxelShape[][] shapes = new VoxelShape[2][4];

    public CoffeeBlock(BlockBehaviour.Properties properties, double[][] boxes) {
        super(properties);
        // The default state faces NORTH and is upright.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH)
                .m_61124_(TIPPED, false));
        // Each row is minX, minY, minZ, maxX, maxY, maxZ in sixteenths of a block; only X and Z
        // are rotated, and Y is copied unchanged.
        double[][] upright = new double[][] {
                { 12.0000000000, 0.0000000000, 12.0000000000, 14.0000000000, 4.0000000000, 14.0000000000 },
                { 11.8000000000, 4.0000000000, 11.8000000000, 14.2250000000, 4.2750000000, 14.2500000000 },
                { 12.0000000000, 4.0000000000, 12.0000000000, 14.0000000000, 4.4500000000, 12.1500000000 },
                { 12.0000000000, 4.0000000000, 13.9000000000, 14.0000000000, 4.4500000000, 14.0500000000 },
                { 12.0000000000, 4.0000000000, 12.1500000000, 12.1500000000, 4.4500000000, 13.9000000000 },
                { 13.8500000000, 4.0000000000, 12.1500000000, 14.0000000000, 4.4500000000, 13.9000000000 },
                { 12.1250000000, 4.0250000000, 12.1500000000, 13.8500000000, 4.3750000000, 13.9000000000 },
                { 12.0250000000, 4.3750000000, 12.8750000000, 12.3000000000, 4.5250000000, 13.2000000000 },
                { 12.0750000000, 4.5250000000, 12.9250000000, 12.1750000000, 4.6000000000, 13.1500000000 }
        };
        // This pose has ten rows against nine upright; the loop walks whatever rows a pose has, so
        // the counts need not match.
        double[][] fallen = new double[][] {
                { 8.0038071137, 0.0000000000, 12.0000000000, 12.0872387747, 2.1725739926, 14.0000000000 },
                { 7.7165378616, 0.0001903557, 11.8000000000, 8.0970531369, 2.4348776245, 14.2500000000 },
                { 7.5504283003, 0.2000000000, 12.0000000000, 8.0872387747, 2.2177251675, 12.1500000000 },
                { 7.5504283003, 0.2000000000, 13.9000000000, 8.0872387747, 2.2177251675, 14.0500000000 },
                { 7.5504283003, 0.2000000000, 12.1500000000, 8.0065429081, 0.3694859576, 13.9000000000 },
                { 7.6254283003, 2.0500000000, 12.1500000000, 8.0815429081, 2.2194859576, 13.9000000000 },
                { 7.6557855459, 0.3498810277, 12.1500000000, 8.0806958666, 2.0885059955, 13.9000000000 },
                { 7.4775419468, 0.1599528632, 12.8750000000, 7.6393945115, 0.4412340322, 13.2000000000 },
                { 7.4102682869, 0.1316456410, 12.9250000000, 7.4953102754, 0.2389374653, 13.1500000000 },
                { 3.8500000000, 0.0100000000, 10.2750000000, 8.5250000000, 0.0200000000, 15.6500000000 }
        };
        double[][][] poses = new double[][][] { upright, fallen };
        for (int pose = 0; pose < 2; pose++) {
            for (int turn = 0; turn < 4; turn++) {
                VoxelShape shape = Shapes.m_83040_();
                for (double[] element : poses[pose]) {
                    double minX = element[0];
                    double minZ = element[2];
                    double maxX = element[3];
                    double maxZ = element[5];
                    // Rotate the box a quarter turn clockwise around the block centre per step.
                    for (int step = 0; step < turn; step++) {
                        // For example, the first upright box, x 12..14 and z 12..14, becomes x
                        // 2..4 and z 12..14 after one step, because minX = 16 - 14 and maxX = 16 -
                        // 12. Min stays below max because 16 - maxZ < 16 - minZ.
                        double nextMinX = 16.0D - maxZ;
                        double nextMinZ = minX;
                        double nextMaxX = 16.0D - minZ;
                        double nextMaxZ = maxX;
                        minX = nextMinX;
                        minZ = nextMinZ;
                        maxX = nextMaxX;
                        maxZ = nextMaxZ;
                    }
                    shape = Shapes.m_83110_(shape, Block.m_49796_(minX, element[1], minZ, maxX, element[4], maxZ));
                }
                // Each finished shape is stored once per pose and turn, so the rotation work
                // happens only in the constructor.
                shapes[pose][turn] = shape.m_83296_();
            }
        }
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, TIPPED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos pos = context.m_8083_();
        Player player = context.m_43723_();
        Vec3 origin = context.m_43720_();
        // The placer's own X and Z are used when there is a player; without one, the Vec3 from the
        // context is used instead.
        double x = player == null ? origin.f_82479_ : player.m_20185_();
        double z = player == null ? origin.f_82481_ : player.m_20189_();
        Direction[] facing = { Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST };
        // For example, a player at x 10.7, z 5.2 placing at block 10, 5 is east (10.7 >= 10.5) and
        // not south (5.2 < 5.5), so turn returns 3 and the cup faces WEST.
        return m_49966_().m_61124_(f_54117_,
                facing[CoffeePlacement.turn(x, z, pos.m_123341_(), pos.m_123343_())]);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        Direction direction = state.m_61143_(f_54117_);
        // NORTH and any other value fall through to turn 0.
        int turn = direction == Direction.EAST ? 1 : direction == Direction.SOUTH ? 2
                : direction == Direction.WEST ? 3 : 0;
        int pose = state.m_61143_(TIPPED) ? 1 : 0;
        return shapes[pose][turn];
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision uses the same cached shape as the outline.
        return m_5940_(state, level, pos, context);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring converts the facing into a rotation through mirror and reuses m_6843_, so both
        // paths set the facing the same way and leave TIPPED as it is.
        return m_6843_(state, mirror.m_54846_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState nextPose(BlockState state, UseOnContext context) {
        // Only TIPPED is passed to m_61122_; the facing is left as it was.
        return state.m_61122_(TIPPED);
    }
}
