package com.d3.horrorblocks.pallet;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A stackable wooden pallet. {@link #COUNT} is the number of stacked pallets; each layer above
 * the base ({@link #LAYER_2}-{@link #LAYER_4}) stores its own quarter-turn rotation relative to
 * the base facing. One {@link VoxelShape} per layer and rotation is precomputed at construction;
 * {@link #m_5940_} combines them and caches the result.
 */
public final class PalletBlock extends HorizontalDirectionalBlock {
    /**
     * COUNT allows 1 to 4; placing a pallet on a pallet stacks it up to four.
     */
    public static final IntegerProperty COUNT = IntegerProperty.m_61631_("count", 1, 4);
    /**
     * Each layer's value is quarter turns clockwise relative to the base facing, from 0 to 3.
     */
    public static final IntegerProperty LAYER_2 = IntegerProperty.m_61631_("layer_2", 0, 3);
    public static final IntegerProperty LAYER_3 = IntegerProperty.m_61631_("layer_3", 0, 3);
    public static final IntegerProperty LAYER_4 = IntegerProperty.m_61631_("layer_4", 0, 3);

    /** Vertical offset between stacked layers, in pixels. */
    private static final double LAYER_GAP = 5.6499999999999995;

    /** {@code [layer][turns]}, layer 0 being the base. */
    private final VoxelShape[][] layers = new VoxelShape[4][4];
    /**
     * Keyed by count * 256 plus the packed per-layer turns. Concurrent because shape queries may
     * run on more than one thread.
     */
    private final ConcurrentHashMap<Integer, VoxelShape> shapes = new ConcurrentHashMap<>();

    /**
     * @param boxes Boxes for a north-facing pallet as {@code {min x, min y, min z, max x, max y,
     *     max z}} in pixels; the shapes for 0-3 quarter turns are derived by rotating them, and
     *     layer heights are derived from {@link #LAYER_GAP}.
     */
    public PalletBlock(BlockBehaviour.Properties properties, double[][] boxes) {
        super(properties);
        // The default state is a single north-facing pallet with every layer offset at 0.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH).m_61124_(COUNT, 1)
            .m_61124_(LAYER_2, 0).m_61124_(LAYER_3, 0).m_61124_(LAYER_4, 0));
        // This builds all 16 layer and turn combinations up front, so the shape getter only unions
        // them.
        for (int layer = 0; layer < 4; layer++) {
            for (int turns = 0; turns < 4; turns++) {
                VoxelShape shape = Shapes.m_83040_();
                for (double[] box : boxes) {
                    double minX = box[0], minZ = box[2], maxX = box[3], maxZ = box[5];
                    // Each pass is one quarter turn about the block centre: (x, z) becomes (16 -
                    // z, x). For example, x 0..3 and z -4..20 become x -4..20 and z 0..3.
                    for (int rotate = 0; rotate < turns; rotate++) {
                        double x1 = minX;
                        minX = 16.0 - maxZ;
                        maxZ = maxX;
                        maxX = 16.0 - minZ;
                        minZ = x1;
                    }
                    // The Y range is raised by LAYER_GAP for each layer above the base. Boxes may
                    // extend outside 0..16.
                    shape = Shapes.m_83110_(shape, m_49796_(minX, box[1] + LAYER_GAP * layer, minZ, maxX,
                        box[4] + LAYER_GAP * layer, maxZ));
                }
                // Each shape is simplified once here rather than on every query.
                layers[layer][turns] = shape.m_83296_();
            }
        }
    }

    /** The facing as quarter-turns clockwise from north. */
    private static int turn(Direction direction) {
        return switch (direction) {
            case EAST -> 1;
            case SOUTH -> 2;
            case WEST -> 3;
            default -> 0;
        };
    }

    private static IntegerProperty property(int layer) {
        // The only valid layers are 1 to 3. Any other value falls through to LAYER_4.
        return layer == 1 ? LAYER_2 : layer == 2 ? LAYER_3 : LAYER_4;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        int count = state.m_61143_(COUNT);
        int base = turn(state.m_61143_(f_54117_));
        int key = base;
        // Layer turns are absolute: base plus offset, mod 4, two bits per layer. Four layers fit
        // in 8 bits, so the key stays below 256.
        for (int layer = 1; layer < count; layer++) {
            key |= ((base + state.m_61143_(property(layer))) % 4) << (2 * layer);
        }
        // Example: count 3, base EAST (1), offsets 1 and 3. The key is 1 | (2 << 2) | (0 << 4) =
        // 9, and the packed value is 3 * 256 + 9 = 777.
        return shapes.computeIfAbsent(count * 256 + key, packed -> {
            VoxelShape union = Shapes.m_83040_();
            int stack = packed / 256;
            int stackKey = packed % 256;
            for (int layer = 0; layer < stack; layer++) {
                union = Shapes.m_83110_(union, layers[layer][(stackKey >> (2 * layer)) & 3]);
            }
            return union.m_83296_();
        });
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision uses exactly the same stacked shape as the outline.
        return m_5940_(state, level, pos, context);
    }

    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        // Replacing the block with another pallet is allowed only below four layers, which lets a
        // held pallet stack onto an existing one.
        return !context.m_7078_() && context.m_43722_().m_150930_(m_5456_()) && state.m_61143_(COUNT) < 4;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState existing = context.m_43725_().m_8055_(context.m_8083_());
        Direction direction = context.m_8125_();
        if (existing.m_60713_(this)) {
            int count = existing.m_61143_(COUNT);
            // Returning null here refuses the placement once four layers are stacked.
            if (count >= 4) {
                return null;
            }
            // The new layer's offset is stored relative to the base facing. floorMod keeps it in 0
            // to 3 when the difference is negative.
            int offset = Math.floorMod(turn(direction) - turn(existing.m_61143_(f_54117_)), 4);
            return existing.m_61124_(COUNT, count + 1).m_61124_(property(count), offset);
        }
        return m_49966_().m_61124_(f_54117_, direction);
    }

    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean canHarvest, FluidState fluid) {
        if (player.m_6144_() && state.m_61143_(COUNT) > 1) {
            // Sneak-breaking removes only the top layer and drops a single pallet.
            int count = state.m_61143_(COUNT);
            // The removed layer's offset is reset to 0 so the state is the same as an unstacked
            // pallet with that count.
            if (level.m_7731_(pos, state.m_61124_(COUNT, count - 1).m_61124_(property(count - 1), 0), 3)
                && !level.f_46443_ && !player.m_7500_() && canHarvest) {
                m_49881_(state.m_61124_(COUNT, 1), level, pos, null, player, player.m_21205_());
            }
            // Returning false keeps the block in place with the remaining layers.
            return false;
        }
        return super.onDestroyedByPlayer(state, level, pos, player, canHarvest, fluid);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, COUNT, LAYER_2, LAYER_3, LAYER_4);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Only the base facing rotates. Layer offsets are relative to it, so they are unchanged.
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        if (mirror == Mirror.NONE) {
            return state;
        }
        BlockState mirrored = state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
        for (int layer = 1; layer < 4; layer++) {
            IntegerProperty property = property(layer);
            // Mirroring reverses turn direction, so each offset is negated mod 4; for example, 1
            // becomes 3 and 2 stays 2.
            mirrored = mirrored.m_61124_(property, Math.floorMod(-state.m_61143_(property), 4));
        }
        return mirrored;
    }
}
