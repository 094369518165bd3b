/*
 * Builds a trash can that fills a two-wide, two-tall footprint and is tracked through four block
 * states that share one facing. The anchor cell (part 0, lower half) holds the block entity and
 * the authoritative OPEN and FILL values, and the other three cells copy those values from their
 * partners whenever neighbouring states change. Each cell's outline and collision shape is looked
 * up from tables built once in the constructor, by clipping whole-footprint pixel boxes to that
 * cell. Removing any cell clears the whole footprint, and interaction is handed to TrashLoot.
 */
package com.d3.horrorblocks.largetrash;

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

public final class LargeTrashBlock extends HorizontalDirectionalBlock implements EntityBlock {

  /**
   * HALF and PART together place a cell in the footprint: PART 1 is one step along width(facing)
   * and HALF UPPER is one step up.
   */
  public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;
  public static final BooleanProperty OPEN = BlockStateProperties.f_61446_;
  /**
   * FILL 0 shows no contents, and values 1 to 3 add a content box whose top is 6, 12 or 18 pixels
   * high.
   */
  public static final IntegerProperty FILL = IntegerProperty.m_61631_("fill", 0, 3);

  public static final IntegerProperty PART = IntegerProperty.m_61631_("part", 0, 1);

  /**
   * Indexed [turn][part][half][open][fill] to match the ranges of the properties, giving 4*2*2*2*4
   * = 128 precomputed shapes per table.
   */
  private final VoxelShape[][][][][] shapes = new VoxelShape[4][2][2][2][4];
  private final VoxelShape[][][][][] collisions = new VoxelShape[4][2][2][2][4];

  // Boxes in pixels over the whole footprint: min x/y/z, max x/y/z, and 1 for lid parts left out while open.
  private static final double[][] COLLISION = {
      {1, 0, 1, 2, 21, 15, 0},
      {30, 0, 1, 31, 21, 15, 0},
      {2, 0, 1, 30, 21, 2, 0},
      {2, 0, 14, 30, 21, 15, 0},
      {1, 0, 1, 31, 2, 15, 0},
      {0.5, 21, 1, 31.5, 22.65, 15.425, 1}
  };

  public LargeTrashBlock() {
    super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
        .m_60978_(2.0F)
        .m_60918_(SoundType.f_56743_)
        .m_60955_());
    m_49959_(this.f_49792_.m_61090_()
        .m_61124_(f_54117_, Direction.SOUTH)
        .m_61124_(HALF, DoubleBlockHalf.LOWER)
        .m_61124_(PART, 0)
        .m_61124_(OPEN, false)
        .m_61124_(FILL, 0));
    // Every property combination is built up front, so the shape lookups later only index into
    // these tables.
    for (int turn = 0; turn < 4; turn++) {
      for (int part = 0; part < 2; part++) {
        for (int half = 0; half < 2; half++) {
          for (int open = 0; open < 2; open++) {
            for (int fill = 0; fill < 4; fill++) {
              this.shapes[turn][part][half][open][fill] = build(
                  LargeTrashGeometry.BOXES,
                  turn,
                  part,
                  half,
                  open,
                  fill);
              this.collisions[turn][part][half][open][fill] = build(
                  COLLISION,
                  turn,
                  part,
                  half,
                  open,
                  fill);
            }
          }
        }
      }
    }
  }

  /**
   * Counts quarter turns from SOUTH: WEST 1, NORTH 2, EAST 3; any other direction falls through to
   * 0.
   */
  public static int turn(Direction facing) {
    return facing == Direction.WEST ? 1 : facing == Direction.NORTH ? 2 : facing == Direction.EAST ? 3 : 0;
  }

  /**
   * Picks the direction in which part 1 sits beside part 0, one quarter turn from the facing:
   * SOUTH gives EAST, WEST gives SOUTH, NORTH gives WEST, anything else NORTH.
   */
  public static Direction width(Direction facing) {
    return facing == Direction.SOUTH
        ? Direction.EAST
        : facing == Direction.WEST
        ? Direction.SOUTH
        : facing == Direction.NORTH
        ? Direction.WEST
        : Direction.NORTH;
  }

  /**
   * Undoes cell(): it steps back PART cells along the width direction and one cell down for the
   * upper half, so all four cells of one can resolve to the same anchor.
   */
  public static BlockPos anchor(BlockPos pos, BlockState state) {
    BlockPos column = pos.m_5484_(width(state.m_61143_(f_54117_)), -state.m_61143_(PART));
    return state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? column.m_7495_() : column;
  }

  public static BlockPos cell(BlockPos pos, Direction facing, int w, int h) {
    return pos.m_5484_(width(facing), w).m_6630_(h);
  }

  // Turns a box in quarter steps about the vertical axis through the first cell's center.
  private static double[] rotate(double[] box, int turns) {
    // Each step maps (x, z) to (16 - z, x), which leaves the point (8, 8) fixed. For example,
    // {30,0,1,31,21,15} turned once becomes x 1..15, z 30..31, the strip in the cell to the south,
    // which is where width(WEST) puts part 1.
    double[] value = box.clone();
    for (int turn = 0; turn < turns; turn++) {
      double minX = 16 - value[5];
      double minZ = value[0];
      double maxX = 16 - value[2];
      double maxZ = value[3];
      value[0] = minX;
      value[2] = minZ;
      value[3] = maxX;
      value[5] = maxZ;
    }
    return value;
  }

  /**
   * Gives a box in block coordinates: it is rotated for the facing, and then each pixel value is
   * divided by 16 and added to pos.
   */
  public static double[] bounds(BlockPos pos, Direction facing, double[] box) {
    double[] value = rotate(box, turn(facing));
    for (int axis = 0; axis < 3; axis++) {
      double origin = axis == 0 ? pos.m_123341_() : axis == 1 ? pos.m_123342_() : pos.m_123343_();
      value[axis] = origin + value[axis] / 16.0;
      value[axis + 3] = origin + value[axis + 3] / 16.0;
    }
    return value;
  }

  // Moves a box into the given cell's space and cuts it to that cell.
  private static VoxelShape clip(double[] box, int turn, int part, int half) {
    double[] value = rotate(box, turn);
    // Shifts the box by the offset of part 1 along x or z for the given turn, and by 16 pixels for
    // the upper half. Each axis is then clamped to 0..16. For example, the right wall
    // {30,0,1,31,21,15} at turn 0, part 1, upper half becomes x 14..15, y 0..5.
    int dx = turn == 0 ? part * 16 : turn == 2 ? -part * 16 : 0;
    int dz = turn == 1 ? part * 16 : turn == 3 ? -part * 16 : 0;
    double x0 = Math.max(0, value[0] - dx);
    double y0 = Math.max(0, value[1] - half * 16);
    double z0 = Math.max(0, value[2] - dz);
    double x1 = Math.min(16, value[3] - dx);
    double y1 = Math.min(16, value[4] - half * 16);
    double z1 = Math.min(16, value[5] - dz);
    // If a box does not reach this cell, clamping leaves it with zero or negative size, so an
    // empty shape is returned instead.
    return x1 > x0 && y1 > y0 && z1 > z0 ? m_49796_(x0, y0, z0, x1, y1, z1) : Shapes.m_83040_();
  }

  private static VoxelShape build(double[][] boxes, int turn, int part, int half, int open, int fill) {
    VoxelShape shape = Shapes.m_83040_();
    for (double[] box : boxes) {
      // A box flagged 1 in column 6 is left out while the lid is open.
      if (open == 0 || box[6] == 0) {
        shape = Shapes.m_83110_(shape, clip(box, turn, part, half));
      }
    }
    if (fill > 0) {
      // The content box spans both parts. For fill 3 its top at 18 pixels runs 2 pixels into the
      // upper cells.
      shape = Shapes.m_83110_(shape, clip(new double[]{3, 2, 3, 29, fill * 6, 13}, turn, part, half));
    }
    return shape.m_83296_();
  }

  protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    builder.m_61104_(f_54117_, HALF, PART, OPEN, FILL);
  }

  public BlockState m_5573_(BlockPlaceContext context) {
    Level level = context.m_43725_();
    BlockPos pos = context.m_8083_();
    // The can faces the opposite of the direction the placement context reports.
    Direction facing = context.m_8125_().m_122424_();
    // The top row needs one block of height above pos, so placement at the highest position that
    // has one is refused.
    if (pos.m_123342_() >= level.m_151558_() - 1) {
      return null;
    }
    // Every one of the four cells must pass the state check against the context, or placement
    // returns null.
    for (int w = 0; w < 2; w++) {
      for (int h = 0; h < 2; h++) {
        if (!level.m_8055_(cell(pos, facing, w, h)).m_60629_(context)) {
          return null;
        }
      }
    }
    return this.m_49966_().m_61124_(f_54117_, facing);
  }

  public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity owner, ItemStack stack) {
    // Writes the three cells other than pos, each copying the placed state but with its own PART
    // and HALF. The cell at part 0, lower half is skipped because it is pos itself.
    for (int part = 0; part < 2; part++) {
      for (int half = 0; half < 2; half++) {
        if (part == 0 && half == 0) {
          continue;
        }
        level.m_7731_(
            cell(pos, state.m_61143_(f_54117_), part, half),
            state.m_61124_(PART, part).m_61124_(HALF, half == 0 ? DoubleBlockHalf.LOWER : DoubleBlockHalf.UPPER),
            3);
      }
    }
  }

  public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
    int part = state.m_61143_(PART);
    boolean upper = state.m_61143_(HALF) == DoubleBlockHalf.UPPER;
    Direction width = width(state.m_61143_(f_54117_));
    // Only two directions matter for a cell: toward its vertical partner (up from the lower half,
    // down from the upper) and toward its side partner (along width for part 0, against it for
    // part 1). Other directions go to the superclass.
    boolean vertical = direction == (upper ? Direction.DOWN : Direction.UP);
    boolean side = direction == (part == 0 ? width : width.m_122424_());
    if (!vertical && !side) {
      return super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
    }
    // The partner must be this block with the same facing and the PART and HALF that fit the
    // position. If so, this cell takes the partner's OPEN and FILL, which is how a change made at
    // the anchor spreads to the other cells. If not, this cell is replaced by the same state
    // clear() writes.
    return neighbor.m_60713_(this)
        && neighbor.m_61143_(f_54117_) == state.m_61143_(f_54117_)
        && neighbor.m_61143_(PART) == (side ? 1 - part : part)
        && neighbor.m_61143_(HALF) == (vertical ? (upper ? DoubleBlockHalf.LOWER : DoubleBlockHalf.UPPER) : state.m_61143_(HALF))
        ? state.m_61124_(OPEN, neighbor.m_61143_(OPEN)).m_61124_(FILL, neighbor.m_61143_(FILL))
        : Blocks.f_50016_.m_49966_();
  }

  private static void clear(Level level, BlockPos pos, Direction facing) {
    for (int w = 0; w < 2; w++) {
      for (int h = 0; h < 2; h++) {
        BlockPos cell = cell(pos, facing, w, h);
        BlockState state = level.m_8055_(cell);
        // The anchor check keeps a neighbouring can of the same block type in an overlapping
        // position from being wiped.
        if (state.m_60734_() instanceof LargeTrashBlock && anchor(cell, state).equals(pos)) {
          level.m_7731_(cell, Blocks.f_50016_.m_49966_(), 35);
        }
      }
    }
  }

  public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
    if (!level.f_46443_ && player.m_7500_()) {
      // Clears the whole footprint from the anchor, so no cell outlives the one that was broken.
      clear(level, anchor(pos, state), state.m_61143_(f_54117_));
    }
    super.m_5707_(level, pos, state, player);
  }

  @SuppressWarnings("deprecation")
  public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) {
    // This runs only when the block at pos actually changes to another block, not when the state
    // changes within this block, and only when level.f_46443_ is false.
    if (!state.m_60713_(replacement.m_60734_()) && !level.f_46443_) {
      BlockPos anchor = anchor(pos, state);
      if (!pos.equals(anchor)) {
        BlockState core = level.m_8055_(anchor);
        if (core.m_60713_(this)
            && core.m_61143_(PART) == 0
            && core.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
          // Block.m_49950_ is called on the anchor's state before clear(), because clear() would
          // otherwise remove that state first.
          Block.m_49950_(core, level, anchor);
          clear(level, anchor, state.m_61143_(f_54117_));
        }
      }
    }
    // Called for every removal, including removals that skip the branch above.
    TrashStorage.drop(state, level, pos, replacement);
    super.m_6810_(state, level, pos, replacement, moving);
  }

  private VoxelShape shape(BlockState state, boolean collision) {
    // The index order matches the loops in the constructor. OPEN and HALF are turned into 0 or 1,
    // and FILL is used directly since its range is 0 to 3.
    return (collision ? this.collisions : this.shapes)[turn(state.m_61143_(f_54117_))][state.m_61143_(PART)][state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? 1 : 0][state.m_61143_(OPEN) ? 1 : 0][state.m_61143_(FILL)];
  }

  public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
    return this.shape(state, false);
  }

  @SuppressWarnings("deprecation")
  public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
    VoxelShape base = this.shape(state, true);
    // The extra lid shape from TrashProjectileLid is added only for an open can and only for a
    // projectile or mob entity. All other contexts get the precomputed collision shape.
    return !state.m_61143_(OPEN)
        || !(context instanceof EntityCollisionContext entity)
        || !(entity.m_193113_() instanceof Projectile || entity.m_193113_() instanceof Mob)
        ? base
        : Shapes.m_83110_(base, TrashProjectileLid.shape(level, pos, state));
  }

  @SuppressWarnings("deprecation")
  public BlockState m_6843_(BlockState state, Rotation rotation) {
    return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
  }

  @SuppressWarnings("deprecation")
  public BlockState m_6943_(BlockState state, Mirror mirror) {
    return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
  }

  public RenderShape m_7514_(BlockState state) {
    return RenderShape.MODEL;
  }

  public BlockEntity m_142194_(BlockPos pos, BlockState state) {
    // Only the anchor cell gets a block entity, and the entity's position therefore doubles as the
    // anchor in LargeTrashEntity.
    return state.m_61143_(PART) == 0 && state.m_61143_(HALF) == DoubleBlockHalf.LOWER
        ? new LargeTrashEntity(pos, state)
        : null;
  }

  public static boolean cycleFill(Level level, BlockPos pos) {
    BlockState state = level.m_8055_(pos);
    if (!(state.m_60734_() instanceof LargeTrashBlock)) {
      return false;
    }
    BlockPos anchor = anchor(pos, state);
    BlockState core = level.m_8055_(anchor);
    // The anchor's FILL steps 0 to 1 to 2 to 3 and back to 0. The result is false if pos or its
    // anchor is not this block, and otherwise it is whatever the state write returns.
    return core.m_60734_() instanceof LargeTrashBlock
        && level.m_7731_(
        anchor,
        core.m_61124_(FILL, (core.m_61143_(FILL) + 1) % 4),
        3);
  }

  @SuppressWarnings("unchecked")
  public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
    // The ticker is handed out only when level.f_46443_ is false and the type is this feature's
    // entity type. It calls collect() once per tick.
    return !level.f_46443_ && type == LargeTrashFeature.ENTITY.get()
        ? (BlockEntityTicker<T>) (BlockEntityTicker<LargeTrashEntity>) (entityLevel, pos, blockState, entity) ->
            entity.collect()
        : null;
  }

  public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
    return TrashLoot.use(state, level, pos, player, hand, hit);
  }
}
