package com.d3.horrorblocks.cans;

import com.d3.horrorblocks.tool.PoseableBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A pile of one to three cans. Which cans are present, and a falling can, live in the CansEntity;
 * the state holds the count, the pose and each slot's colour.
 */
public final class CansBlock extends HorizontalDirectionalBlock implements EntityBlock, PoseableBlock {
    /**
     * The count is kept equal to the number of present cans; using the cans item raises it by one,
     * up to 3.
     */
    public static final IntegerProperty COUNT = IntegerProperty.m_61631_("count", 1, 3);
    /**
     * 0 is upright and full, drawn by the block model; 1 and 2 are posed; 3 is upright with gaps,
     * drawn by the renderer.
     */
    public static final IntegerProperty POSE = IntegerProperty.m_61631_("pose", 0, 3);
    /**
     * Three colour values per slot; cycle and placement write only the slot they pick.
     */
    private static final IntegerProperty[] COLORS = {
            IntegerProperty.m_61631_("color_0", 0, 2),
            IntegerProperty.m_61631_("color_1", 0, 2),
            IntegerProperty.m_61631_("color_2", 0, 2)
    };

    public CansBlock(Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH)
                .m_61124_(COUNT, 1)
                .m_61124_(POSE, 0));
    }

    /**
     * The slot must be 0 to 2, or the array lookup throws.
     */
    public static IntegerProperty colorProperty(int slot) {
        return COLORS[slot];
    }

    /**
     * Quarter turns from north: north 0, east 1, south 2, west 3.
     */
    public static int turn(Direction facing) {
        // Any direction other than east, south or west reads as north.
        return facing == Direction.EAST ? 1 : facing == Direction.SOUTH ? 2 : facing == Direction.WEST ? 3 : 0;
    }

    /**
     * Null when no CansEntity is at the position; callers then fall back to the state alone.
     */
    public static CansEntity entity(BlockGetter level, BlockPos pos) {
        return level.m_7702_(pos) instanceof CansEntity entity ? entity : null;
    }

    /**
     * The slot the ray from one point to the other hits first, or -1.
     */
    public static int select(LevelAccessor level, BlockPos pos, BlockState state, Vec3 from, Vec3 to) {
        CansEntity entity = entity(level, pos);
        // Without an entity there is no layout or mask to hit.
        if (entity == null) return -1;
        // Both ray ends are moved into the block's pixel frame before the test.
        return CansPoseMath.hit(state.m_61143_(POSE), entity.layout(), entity.mask(), entity.fall(0f),
                turn(state.m_61143_(f_54117_)), local(from, pos), local(to, pos));
    }

    // A point in sixteenths of a block, relative to the block's corner.
    private static double[] local(Vec3 point, BlockPos pos) {
        return new double[] {
                (point.f_82479_ - pos.m_123341_()) * 16,
                (point.f_82480_ - pos.m_123342_()) * 16,
                (point.f_82481_ - pos.m_123343_()) * 16
        };
    }

    /**
     * The union of the present cans' boxes, each the bounds of its turned vertices.
     */
    public static VoxelShape shape(BlockState state, int mask, int layout, double fall) {
        int turns = turn(state.m_61143_(f_54117_));
        // Starts empty, so a mask with no bits set gives an empty shape.
        VoxelShape shape = Shapes.m_83040_();
        for (int slot = 0; slot < 3; slot++) {
            if ((mask & 1 << slot) == 0) continue;
            for (double[][] group : CansPoseMath.vertices(state.m_61143_(POSE), layout, slot, fall)) {
                // The infinities let the first vertex set both bounds.
                double[] min = {Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY};
                double[] max = {Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY};
                for (double[] vertex : group) {
                    double x = vertex[0];
                    double z = vertex[2];
                    // Each turn maps (x, z) to (16 - z, x), a quarter turn clockwise about the centre.
                    for (int turn = 0; turn < turns; turn++) {
                        // For example, one turn takes (4, 2) to (14, 4).
                        double old = x;
                        x = 16 - z;
                        z = old;
                    }
                    double[] turned = {x, vertex[1], z};
                    for (int axis = 0; axis < 3; axis++) {
                        min[axis] = Math.min(min[axis], turned[axis]);
                        max[axis] = Math.max(max[axis], turned[axis]);
                    }
                }
                // Each cuboid adds its own axis-aligned box around its turned corners, so a
                // leaning can is covered by a box larger than the can.
                shape = Shapes.m_83110_(shape, Block.m_49796_(min[0], min[1], min[2], max[0], max[1], max[2]));
            }
        }
        return shape;
    }

    /**
     * The variant tool's step: the can nearest the click takes the next colour.
     */
    public static BlockState cycle(BlockState state, UseOnContext context) {
        BlockPos pos = context.m_8083_();
        CansEntity entity = entity(context.m_43725_(), pos);
        int pose = state.m_61143_(POSE);
        // Without an entity, a pile is taken as its first count slots, and fall is -1 below.
        int layout = entity == null ? state.m_61143_(COUNT) : entity.layout();
        int mask = entity == null ? CansPoseMath.prefix(layout) : entity.mask();
        int turns = turn(state.m_61143_(f_54117_));
        double[] point = local(context.m_43720_(), pos);
        int slot;
        if (pose == 0) {
            // A full upright pile picks by the base centres, in the block's unturned frame.
            for (int turn = 0; turn < turns; turn++) {
                double old = point[0];
                point[0] = point[2];
                point[2] = 16 - old;
            }
            slot = CansRules.nearest(layout, point[0], point[2]);
        } else {
            slot = CansPoseMath.nearest(pose, layout, mask, entity == null ? -1 : entity.fall(0f), turns, point);
        }
        // When no can is near the click, the state is left unchanged.
        if (slot < 0) return state;
        return state.m_61124_(COLORS[slot], CansRules.next(state.m_61143_(COLORS[slot])));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, COUNT, POSE, COLORS[0], COLORS[1], COLORS[2]);
    }

    /**
     * The first can faces the placer, and its colour is fixed by the position.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The pile faces the opposite of the placer's horizontal direction, toward the placer.
        return m_49966_()
                .m_61124_(f_54117_, context.m_8125_().m_122424_())
                .m_61124_(COLORS[0], CansRules.color(context.m_8083_().m_121878_(), 0));
    }

    /**
     * Stands only on a sturdy top face.
     */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        // Checks the sturdy face of the block below, its top.
        return level.m_8055_(below).m_60783_(level, below, Direction.UP);
    }

    /**
     * Using the cans item on a pile adds a can in the first free slot, coloured by the position.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);
        int count = state.m_61143_(COUNT);
        // Anything other than the cans item, or a full pile, passes to other handlers.
        if (!stack.m_150930_(CansFeature.ITEM.get()) || count >= 3) return InteractionResult.PASS;
        // The client only reports success; the server alone changes the state.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        CansEntity entity = entity(level, pos);
        // Without an entity the slots are filled in order, so the next free slot equals the count.
        int slot = entity == null ? count : CansPoseMath.firstMissing(entity.mask());
        // Flag 3 updates neighbours and sends the change to clients.
        level.m_7731_(pos, state.m_61124_(COUNT, count + 1).m_61124_(COLORS[slot], CansRules.color(pos.m_121878_(), slot)), 3);
        if (entity != null) entity.placed(true);
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResult.CONSUME;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CansEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the server ticks the fall; the client follows through the entity's updates.
        return level.f_46443_ || type != CansFeature.ENTITY.get() ? null : (tickLevel, pos, tickState, entity) -> ((CansEntity) entity).tick();
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        CansEntity entity = entity(level, pos);
        // The same entity-less fallback as cycle uses: a prefix mask and no fall.
        return entity == null ? shape(state, CansPoseMath.prefix(state.m_61143_(COUNT)), state.m_61143_(COUNT), -1) : entity.shape();
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision uses the same boxes as the outline.
        return m_5940_(state, level, pos, context);
    }

    /**
     * A new pose starts without a fall.
     */
    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
        CansEntity entity = entity(level, pos);
        // Only an actual pose change on the same block resets the fall; a fresh placement or other
        // state changes keep it.
        if (entity != null && old.m_60713_(this) && !old.m_61143_(POSE).equals(state.m_61143_(POSE))) entity.resetPose();
    }

    /**
     * Poses 1 and 2 exist only for a full pile of three: 0, 1, 2 and round; a smaller pile leaves
     * a pose for 3, upright with gaps, and stays upright.
     */
    @Override
    public BlockState nextPose(BlockState state, UseOnContext context) {
        int pose = state.m_61143_(POSE);
        // With three cans a pose of 3 steps to (3 + 1) % 3 = 1, and from there it cycles 0, 1, 2.
        if (state.m_61143_(COUNT) == 3) return state.m_61124_(POSE, (pose + 1) % 3);
        // Pose 0 stays at 0, and every other pose, including 3, goes to 3.
        return pose == 0 ? state : state.m_61124_(POSE, 3);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // A mirror is applied as the rotation it implies for the facing.
        return m_6843_(state, mirror.m_54846_(state.m_61143_(f_54117_)));
    }
}
