/*
 * Builds a cobweb block whose pose is recomputed from the sturdy faces around it. mask reads the
 * six neighbours into a bit set, WebRules.choose turns that set and a preferred side into a kind
 * and facing index, and select applies them to the default state. Placement, layering and
 * neighbour updates all go through this path. Per-kind shapes are rotated once, at construction,
 * into a kind-by-facing table; layered poses union a wall shape with a floor shape and are cached
 * lazily. Facing indices, FLOOR_TURN and the first four SUPPORTS entries share one numbering, and
 * FACINGS and turn convert between these indices and directions.
 */
package com.d3.horrorblocks.web;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Cobweb whose shape follows the faces it can cling to. {@code kind} picks
 *  the shape, {@code facing} rotates it, and a floor web can be layered into
 *  the same block via {@code floor_layer} / {@code floor_turn}.
 *  See {@link WebRules}. */
public final class FluffyWebBlock extends HorizontalDirectionalBlock {

    /**
     * Set on wall, wall-with-ceiling and corner poses that also carry a floor web; FLOOR_TURN then
     * holds that floor's facing index, 0 for north to 3 for west as in FACINGS.
     */
    public static final BooleanProperty FLOOR_LAYER = BooleanProperty.m_61465_("floor_layer");
    public static final IntegerProperty FLOOR_TURN = IntegerProperty.m_61631_("floor_turn", 0, 3);
    /**
     * Pose index 0 to 4, the same numbering as WebRules' kinds and as the first dimension of
     * shapes and of the source array.
     */
    public static final IntegerProperty KIND = IntegerProperty.m_61631_("kind", 0, 4);

    /**
     * Index i is mask bit i. The first four entries line up with FACINGS, so a wall web's facing
     * index equals the index of the side it clings to: index 0 is south, which pairs with facing
     * north, whose source boxes sit at z near 16.
     */
    private static final Direction[] SUPPORTS = {
            Direction.SOUTH, Direction.WEST, Direction.NORTH,
            Direction.EAST, Direction.UP, Direction.DOWN};

    /**
     * Maps a facing index to its direction; turn is the inverse, so turn(FACINGS[i]) == i.
     */
    private static final Direction[] FACINGS = {
            Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};

    /**
     * Unions of a layered pose with its floor web, filled on first use with the key built in
     * m_5940_; the concurrent map lets computeIfAbsent run without outside locking.
     */
    private final Map<Integer, VoxelShape> combined = new ConcurrentHashMap<>();
    /** {kind, facing} -> shape, built from the source geometry rotated once
     *  per quarter turn (x' = 16 - z, z' = x). */
    private final VoxelShape[][] shapes;

    /**
     * source must hold at least five kinds, each a list of six-value boxes in pixel units for
     * facing north; only x and z are rotated, while y is copied unchanged.
     */
    public FluffyWebBlock(BlockBehaviour.Properties properties, double[][][] source) {
        super(properties);
        shapes = new VoxelShape[5][4];
        // select starts from this default state, so every fresh pose begins with FLOOR_LAYER false
        // and FLOOR_TURN 0.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH)
                .m_61124_(KIND, 0)
                .m_61124_(FLOOR_LAYER, false)
                .m_61124_(FLOOR_TURN, 0));
        for (int kind = 0; kind < 5; kind++) {
            for (int turn = 0; turn < 4; turn++) {
                VoxelShape shape = Shapes.m_83040_();
                for (double[] box : source[kind]) {
                    double minX = box[0], minZ = box[2], maxX = box[3], maxZ = box[5];
                    for (int i = 0; i < turn; i++) {
                        // Example: kind 0's panel at x 0..16, z 15.945..15.995 becomes x
                        // 0.005..0.055, z 0..16 after one turn, which moves it from the south edge
                        // to the west edge, matching the west support at index 1.
                        double nextMinX = 16 - maxZ, nextMaxX = 16 - minZ;
                        minZ = minX;
                        maxZ = maxX;
                        minX = nextMinX;
                        maxX = nextMaxX;
                    }
                    shape = Shapes.m_83110_(shape, Block.m_49796_(minX, box[1], minZ, maxX, box[4], maxZ));
                }
                shapes[kind][turn] = shape.m_83296_();
            }
        }
    }

    /**
     * North, east, south and west give 0 to 3; any other direction, up and down included, gives 0.
     */
    private static int turn(Direction facing) {
        return facing == Direction.EAST ? 1 : facing == Direction.SOUTH ? 2 : facing == Direction.WEST ? 3 : 0;
    }

    /**
     * Sets bit i when the neighbour in direction SUPPORTS[i] has a sturdy face pointing back at
     * pos, which is why the opposite direction is checked. Example: stone to the north and below
     * gives 4 | 32 = 36.
     */
    private static int mask(LevelReader level, BlockPos pos) {
        int mask = 0;
        for (int i = 0; i < 6; i++) {
            Direction dir = SUPPORTS[i];
            BlockPos from = pos.m_121945_(dir);
            if (level.m_8055_(from).m_60783_(level, from, dir.m_122424_())) {
                mask |= 1 << i;
            }
        }
        return mask;
    }

    /**
     * Returns null exactly when mask is 0, because choose returns null only when no support bit is
     * set.
     */
    private BlockState select(LevelReader level, BlockPos pos, int preferSide, int preferFacing) {
        int[] choice = WebRules.choose(mask(level, pos), preferSide, preferFacing);
        if (choice == null) return null;
        return m_49966_()
                .m_61124_(KIND, choice[0])
                .m_61124_(f_54117_, FACINGS[choice[1]]);
    }

    /** A floor web (kind 2) takes another layer when it also touches a side;
     *  kinds 0, 3 and 4 take a floor layer once, when there is a floor below. */
    private boolean canAdd(BlockState state, LevelReader level, BlockPos pos) {
        int mask = mask(level, pos);
        int kind = state.m_61143_(KIND);
        // Example: a lone floor web (mask 32) takes no layer, but once a north wall is added (mask
        // 36) it does. Ceiling webs (kind 1) never take a layer.
        if (kind == 2) {
            return (mask & 32) != 0 && (mask & 15) != 0;
        }
        return (kind == 0 || kind == 3 || kind == 4)
                && !state.m_61143_(FLOOR_LAYER)
                && (mask & 32) != 0;
    }

    /**
     * Decides whether a placement may go into this existing web: the context's m_7078_ must be
     * false, the held item must be this block's item, and canAdd must allow another layer.
     */
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        return !context.m_7078_()
                && context.m_43722_().m_150930_(m_5456_())
                && canAdd(state, context.m_43725_(), context.m_8083_());
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState existing = level.m_8055_(pos);

        if (existing.m_60713_(this)) {
            if (!canAdd(existing, level, pos)) return null;
            if (existing.m_61143_(KIND) == 2) {
                // Layering onto a floor web: the new pose follows the player's
                // horizontal facing, the floor keeps its facing as floor_turn.
                Direction direction = context.m_8125_();
                // The player's horizontal direction always matches one of the first four SUPPORTS,
                // so side becomes the support index in that direction; for example, facing west
                // gives side 1 and turn 3.
                int side = 0;
                for (int i = 0; i < 4; i++) {
                    if (SUPPORTS[i] == direction) side = i;
                }
                // canAdd has already ensured a side support, so choose yields a wall,
                // wall-with-ceiling or corner pose here, never a floor or plain ceiling web.
                BlockState state = select(level, pos, side, turn(direction));
                return state == null ? null : state
                        .m_61124_(FLOOR_LAYER, true)
                        .m_61124_(FLOOR_TURN, turn(existing.m_61143_(f_54117_)));
            }
            // Other kinds keep their pose and take the player's horizontal facing as the facing of
            // the added floor.
            return existing
                    .m_61124_(FLOOR_LAYER, true)
                    .m_61124_(FLOOR_TURN, turn(context.m_8125_()));
        }

        // The support is the clicked block, which lies opposite the clicked face. Clicking a
        // block's top gives DOWN, index 5, so choose prefers a floor web; clicking its south face
        // gives NORTH, index 2.
        Direction clickedFace = context.m_43719_().m_122424_();
        int side = 0;
        for (int i = 0; i < 6; i++) {
            if (SUPPORTS[i] == clickedFace) side = i;
        }
        return select(level, pos, side, turn(context.m_8125_()));
    }

    /**
     * The web can stay only while at least one neighbour face is sturdy.
     */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return mask(level, pos) != 0;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbourState, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        // 5 keeps a floor web on the floor and 4 keeps a ceiling web; any other pose prefers its
        // own side, because its facing index equals its side index.
        int preferred = state.m_61143_(KIND) == 2 ? 5 : state.m_61143_(KIND) == 1 ? 4 : turn(state.m_61143_(f_54117_));
        BlockState updated = select(level, pos, preferred, turn(state.m_61143_(f_54117_)));
        // With no sturdy neighbour left, the web is replaced by the default state of
        // Blocks.f_50016_.
        if (updated == null) {
            return Blocks.f_50016_.m_49966_();
        }
        // The floor layer survives only while the floor is still sturdy; otherwise updated, which
        // comes from the default state, drops it.
        if (state.m_61143_(FLOOR_LAYER) && (mask(level, pos) & 32) != 0) {
            // If the wall support is gone, choose falls back to a plain floor web, which takes the
            // old floor's facing; otherwise both the layer and its turn carry over.
            return updated.m_61143_(KIND) == 2
                    ? updated.m_61124_(f_54117_, FACINGS[state.m_61143_(FLOOR_TURN)])
                    : updated.m_61124_(FLOOR_LAYER, true).m_61124_(FLOOR_TURN, state.m_61143_(FLOOR_TURN));
        }
        return updated;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        int kind = state.m_61143_(KIND);
        int facing = turn(state.m_61143_(f_54117_));
        // The key kind*16 + facing*4 + floorFacing stays unique because facing*4 + floorFacing is
        // at most 15; for example, kind 3, facing 2 and floor 1 give 57.
        if (state.m_61143_(FLOOR_LAYER) && kind != 2) {
            int floorFacing = state.m_61143_(FLOOR_TURN);
            return combined.computeIfAbsent(
                    kind * 16 + facing * 4 + floorFacing,
                    key -> Shapes.m_83110_(shapes[kind][facing], shapes[2][floorFacing]).m_83296_());
        }
        return shapes[kind][facing];
    }

    /**
     * The collision shape is empty, so entities pass into the block instead of resting on it.
     */
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Passes the factors 0.25, 0.05 and 0.25 for x, y and z to an entity inside the block.
        entity.m_7601_(state, new Vec3(0.25, 0.05, 0.25));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // All four properties must be registered here, or the m_61124_ calls on them throughout
        // this class fail, including the constructor's default state.
        builder.m_61104_(f_54117_, KIND, FLOOR_LAYER, FLOOR_TURN);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // FLOOR_TURN is turned into a direction through FACINGS, rotated like the facing, then
        // turned back with turn; for example, turn 1 (east) under a clockwise quarter turn becomes
        // south, 2.
        return state
                .m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)))
                .m_61124_(FLOOR_TURN, turn(rotation.m_55954_(FACINGS[state.m_61143_(FLOOR_TURN)])));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // FLOOR_TURN is mirrored the same way, so the floor web stays aligned with the mirrored
        // facing.
        return state
                .m_61124_(f_54117_, mirror.m_54848_(state.m_61143_(f_54117_)))
                .m_61124_(FLOOR_TURN, turn(mirror.m_54848_(FACINGS[state.m_61143_(FLOOR_TURN)])));
    }
}
