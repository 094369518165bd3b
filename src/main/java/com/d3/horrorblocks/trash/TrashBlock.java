/*
 * Defines a two-block-tall container block whose lower and upper halves share facing, lid-open and
 * fill properties. The constructor builds every shape once for each turn, half, open flag and fill
 * level, so the shape methods only index arrays. A half whose partner is gone turns itself into
 * the default state of Blocks.f_50016_, and the upper half copies the lower half's properties
 * through neighbor updates. Only the lower half gets a TrashEntity, whose server ticker calls
 * collect; right-click use goes to TrashLoot, and fill changes go through cycleFill.
 */
package com.d3.horrorblocks.trash;

import com.d3.horrorblocks.trashloot.TrashLoot;
import com.d3.horrorblocks.trashloot.TrashProjectileLid;
import com.d3.horrorblocks.trashloot.TrashStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class TrashBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;
    public static final BooleanProperty OPEN = BlockStateProperties.f_61446_;
    /**
     * Fill runs 0 to 3; cycleFill wraps 3 back to 0, and each level above 0 adds a bag 6
     * sixteenths taller.
     */
    public static final IntegerProperty FILL = IntegerProperty.m_61631_("fill", 0, 3);

    /**
     * Indexed [turn][half][open], where turn comes from turn(), half is 0 for lower and 1 for
     * upper, and open is 0 or 1.
     */
    private final VoxelShape[][][] shapes = new VoxelShape[4][2][2];
    private final VoxelShape[][][] collisionShapes = new VoxelShape[4][2][2];
    /**
     * Same indexing as shapes plus a last index for the fill level 0 to 3.
     */
    private final VoxelShape[][][][] filledShapes = new VoxelShape[4][2][2][4];
    private final VoxelShape[][][][] filledCollisionShapes = new VoxelShape[4][2][2][4];

    // Each row: minX, minY, minZ, maxX, maxY, maxZ, and 1 for lid parts left out while open.
    private static final double[][] COLLISION_BOXES = {
            {1.0, 0.0, 1.0, 2.0, 21.0, 15.0, 0},
            {14.0, 0.0, 1.0, 15.0, 21.0, 15.0, 0},
            {2.0, 0.0, 1.0, 14.0, 21.0, 2.0, 0},
            {2.0, 0.0, 14.0, 14.0, 21.0, 15.0, 0},
            {1.0, 0.0, 1.0, 15.0, 2.0, 15.0, 0},
            {0.5, 21.0, 1.0, 15.5, 22.65, 15.425, 1}
    };

    public TrashBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                .m_60978_(2.0F)
                .m_60918_(SoundType.f_56743_)
                .m_60955_());
        // Every placed can starts as a closed, empty lower half facing SOUTH until placement
        // overrides the facing.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.SOUTH).m_61124_(HALF, DoubleBlockHalf.LOWER)
                .m_61124_(OPEN, false)
                .m_61124_(FILL, 0));

        for (int turn = 0; turn < 4; turn++) {
            for (int half = 0; half < 2; half++) {
                for (int open = 0; open < 2; open++) {
                    VoxelShape shape = Shapes.m_83040_();
                    // Coordinates are in sixteenths of a block, so box heights above 16 reach into
                    // the upper block.
                    for (double[] box : TrashGeometry.BOXES) {
                        // When open, rows flagged 1 in column 6 are left out so the lid no longer
                        // adds to the shape.
                        if (open == 1 && box[6] == 1) {
                            continue;
                        }
                        // Clamps the box to this half's slice of the 32-unit column; the lid row
                        // from 21 to 22.65 gives minY 21 and maxY 16 in the lower half, so it is
                        // skipped.
                        double minY = Math.max(half * 16, box[1]);
                        double maxY = Math.min((half + 1) * 16, box[4]);
                        if (maxY <= minY) {
                            continue;
                        }
                        double minX = box[0];
                        double minZ = box[2];
                        double maxX = box[3];
                        double maxZ = box[5];

                        // Each pass turns the box a quarter turn; the wall x 1..2, z 1..15 becomes
                        // x 1..15, z 1..2 after one pass, matching the counts turn() returns.
                        for (int i = 0; i < turn; i++) {
                            double newMinX = 16 - maxZ;
                            double newMinZ = minX;
                            double newMaxX = 16 - minZ;
                            double newMaxZ = maxX;
                            minX = newMinX;
                            minZ = newMinZ;
                            maxX = newMaxX;
                            maxZ = newMaxZ;
                        }

                        // Subtracting half * 16 moves the slice into block-local height, so the
                        // upper half's 16..21 becomes 0..5.
                        shape = Shapes.m_83110_(shape,
                                Block.m_49796_(minX, minY - half * 16, minZ, maxX, maxY - half * 16, maxZ));
                    }
                    this.shapes[turn][half][open] = shape.m_83296_();
                }
            }
        }

        // Repeats the same slicing and turning with COLLISION_BOXES, whose walls are thinner than
        // the rows used above.
        for (int turn = 0; turn < 4; turn++) {
            for (int half = 0; half < 2; half++) {
                for (int open = 0; open < 2; open++) {
                    VoxelShape shape = Shapes.m_83040_();
                    for (double[] box : COLLISION_BOXES) {
                        if (open == 1 && box[6] == 1) {
                            continue;
                        }
                        double minY = Math.max(half * 16, box[1]);
                        double maxY = Math.min((half + 1) * 16, box[4]);
                        if (maxY <= minY) {
                            continue;
                        }
                        double minX = box[0];
                        double minZ = box[2];
                        double maxX = box[3];
                        double maxZ = box[5];

                        for (int i = 0; i < turn; i++) {
                            double newMinX = 16 - maxZ;
                            double newMinZ = minX;
                            double newMaxX = 16 - minZ;
                            double newMaxZ = maxX;
                            minX = newMinX;
                            minZ = newMinZ;
                            maxX = newMaxX;
                            maxZ = newMaxZ;
                        }

                        shape = Shapes.m_83110_(shape,
                                Block.m_49796_(minX, minY - half * 16, minZ, maxX, maxY - half * 16, maxZ));
                    }
                    this.collisionShapes[turn][half][open] = shape.m_83296_();
                }
            }
        }

        for (int turn = 0; turn < 4; turn++) {
            for (int half = 0; half < 2; half++) {
                for (int open = 0; open < 2; open++) {
                    for (int fill = 0; fill <= 3; fill++) {
                        VoxelShape bag = Shapes.m_83040_();
                        // The bag starts 2 units up and grows 6 units per fill level; fill 3 gives
                        // 2..16 in the lower half and 16..18, local 0..2, in the upper.
                        double minY = Math.max(2, half * 16);
                        double maxY = Math.min(fill * 6, (half + 1) * 16);
                        // Fill 1 in the upper half gives maxY 6 below minY 16, so the bag stays
                        // empty there.
                        if (fill > 0 && maxY > minY) {
                            bag = Block.m_49796_(3, minY - half * 16, 3, 13, maxY - half * 16, 13);
                        }
                        // Fill 0 reuses the base shape instead of joining it with an empty bag.
                        this.filledShapes[turn][half][open][fill] =
                                fill == 0 ? this.shapes[turn][half][open] : Shapes.m_83110_(this.shapes[turn][half][open], bag).m_83296_();
                        this.filledCollisionShapes[turn][half][open][fill] =
                                fill == 0 ? this.collisionShapes[turn][half][open]
                                        : Shapes.m_83110_(this.collisionShapes[turn][half][open], bag).m_83296_();
                    }
                }
            }
        }
    }

    // Advances the fill level stored on the lower half, wrapping back to empty.
    public static boolean cycleFill(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof TrashBlock)) {
            return false;
        }
        // Fill is stored on the lower half, so a click on the upper half moves down one block
        // first.
        BlockPos lower = state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
        BlockState anchor = level.m_8055_(lower);
        if (!(anchor.m_60734_() instanceof TrashBlock) || anchor.m_61143_(HALF) != DoubleBlockHalf.LOWER) {
            return false;
        }
        // Setting the lower half with flag 3 sends a neighbor update, which m_7417_ uses to copy
        // the new FILL into the upper half.
        return level.m_7731_(lower, anchor.m_61124_(FILL, (anchor.m_61143_(FILL) + 1) % 4), 3);
    }

    /**
     * SOUTH and any non-horizontal direction map to 0; the result is both the shape index and the
     * number of quarter turns the constructor applied.
     */
    public static int turn(Direction facing) {
        if (facing == Direction.WEST) {
            return 1;
        }
        if (facing == Direction.NORTH) {
            return 2;
        }
        if (facing == Direction.EAST) {
            return 3;
        }
        return 0;
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Every property given a value in the default state must be registered here.
        builder.m_61104_(f_54117_, HALF, OPEN, FILL);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos pos = context.m_8083_();
        // Placement needs a free block above and room below the top limit, since the upper half
        // goes there; returning null refuses the placement.
        return pos.m_123342_() < context.m_43725_().m_151558_() - 1 && context.m_43725_().m_8055_(pos.m_7494_()).m_60629_(context)
                ? m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_()) : null;
    }

    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity entity, ItemStack stack) {
        // The upper half copies the placed state, so it starts with the same facing, OPEN and
        // FILL.
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level,
                              BlockPos pos, BlockPos neighborPos) {
        // Only the update from the partner position matters: if it is still this block with the
        // other half, facing, OPEN and FILL are copied so both halves stay equal; otherwise this
        // half removes itself.
        if (direction == (state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? Direction.DOWN : Direction.UP)) {
            return neighbor.m_60713_(this) && neighbor.m_61143_(HALF) != state.m_61143_(HALF)
                    ? state.m_61124_(f_54117_, neighbor.m_61143_(f_54117_)).m_61124_(OPEN, neighbor.m_61143_(OPEN))
                    .m_61124_(FILL, neighbor.m_61143_(FILL))
                    : Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // On the server, when player.m_7500_() holds and the upper half is broken, the lower half
        // is replaced directly with flag 35 rather than through the normal removal path.
        if (!level.f_46443_ && player.m_7500_() && state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockPos lower = pos.m_7495_();
            if (level.m_8055_(lower).m_60713_(this)) {
                level.m_7731_(lower, Blocks.f_50016_.m_49966_(), 35);
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // When the upper half is replaced by a different block, the lower half gets Block.m_49950_
        // before being cleared, which runs only on the server.
        if (!state.m_60713_(newState.m_60734_()) && state.m_61143_(HALF) == DoubleBlockHalf.UPPER && !level.f_46443_) {
            BlockPos lower = pos.m_7495_();
            BlockState part = level.m_8055_(lower);
            if (part.m_60713_(this) && part.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
                Block.m_49950_(part, level, lower);
                level.m_7731_(lower, Blocks.f_50016_.m_49966_(), 35);
            }
        }
        // TrashStorage.drop runs on every removal of either half, after the partner handling
        // above.
        TrashStorage.drop(state, level, pos, newState);
        super.m_6810_(state, level, pos, newState, moved);
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The state alone picks the precomputed shape; a FILL outside 0 to 3 cannot occur because
        // the property range is 0 to 3.
        return this.filledShapes[turn(state.m_61143_(f_54117_))][state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? 1 : 0]
                [state.m_61143_(OPEN) ? 1 : 0][state.m_61143_(FILL)];
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        VoxelShape shape = this.filledCollisionShapes[turn(state.m_61143_(f_54117_))][state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? 1 : 0]
                [state.m_61143_(OPEN) ? 1 : 0][state.m_61143_(FILL)];
        // With the lid open, projectiles and mobs still collide with the shape from
        // TrashProjectileLid, while other entities only meet the walls and bag.
        return state.m_61143_(OPEN) && context instanceof EntityCollisionContext entity
                && (entity.m_193113_() instanceof Projectile || entity.m_193113_() instanceof Mob)
                ? Shapes.m_83110_(shape, TrashProjectileLid.shape(level, pos, state)) : shape;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is applied as the rotation that the mirror gives for the current facing.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only the lower half carries storage; the upper half has no block entity.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? new TrashEntity(pos, state) : null;
    }

    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                   BlockEntityType<T> type) {
        // The ticker exists only when level.f_46443_ is false and the type is this feature's
        // entity, so collect never runs on the other side.
        return !level.f_46443_ && type == TrashFeature.ENTITY.get() ? (world, pos, blockState, blockEntity) ->
                ((TrashStorage)blockEntity).collect() : null;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // All right-click handling, including opening and loot, is left to TrashLoot.use.
        return TrashLoot.use(state, level, pos, player, hand, hit);
    }
}
