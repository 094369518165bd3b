/*
 * Applies the seated-corpse wall logic to a live world. At placement it may turn the corpse toward
 * a nearby wall. For rendering and shapes it gathers nearby block boxes and asks SeatedCorpseMath
 * for an offset. Offsets are cached per level and position for a single game tick, so shape and
 * render queries made in the same tick share one calculation.
 */
package com.d3.horrorblocks.wall;

import com.d3.horrorblocks.block.CorpseBlock;
import com.d3.horrorblocks.registry.ModBlocks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class SeatedCorpseWall {
    /**
     * Weak keys let unloaded levels be collected. The get-then-put sequences still lock CACHE
     * explicitly, because the synchronized wrapper only guards single calls.
     */
    private static final Map<Level, Map<BlockPos, Entry>> CACHE = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * An entry is reused only for the same game time and the identical state instance.
     */
    private record Entry(long tick, BlockState state, double[] shift) {}

    /**
     * Quarter turns matching SeatedCorpseMath.boxes; any facing other than east, south or west
     * gives 0.
     */
    private static int turns(Direction facing) {
        return facing == Direction.EAST ? 1 : facing == Direction.SOUTH ? 2 : facing == Direction.WEST ? 3 : 0;
    }

    /**
     * Checks the neighbour in direction at the corpse's height and one block above it. Other
     * corpses never count as walls.
     */
    private static boolean wall(BlockGetter level, BlockPos pos, Direction direction) {
        for (int y = 0; y <= 1; y++) {
            var neighbour = pos.m_121945_(direction).m_6630_(y);
            var state = level.m_8055_(neighbour);
            if (!(state.m_60734_() instanceof CorpseBlock)
                    && state.m_60783_(level, neighbour, direction.m_122424_())) return true;
        }
        return false;
    }

    /**
     * Only the corpse block is adjusted, and a null state is returned as is. The facing is kept if
     * the first wall test passes. Otherwise a horizontal clicked face with a wall wins, then three
     * alternates are tried in a fixed order. With no wall found, the state is unchanged.
     */
    public static BlockState placement(BlockState state, BlockPlaceContext context) {
        if (state == null || !state.m_60713_(ModBlocks.JOHN_CORPSE.get())) return state;
        var facing = state.m_61143_(BlockStateProperties.f_61374_);
        var level = context.m_43725_();
        var pos = context.m_8083_();
        if (wall(level, pos, facing.m_122424_())) return state;
        var clicked = context.m_43719_();
        if (clicked.m_122434_().m_122479_() && wall(level, pos, clicked.m_122424_()))
            return state.m_61124_(BlockStateProperties.f_61374_, clicked);
        for (var alternate : new Direction[]{facing.m_122427_(), facing.m_122428_(), facing})
            if (wall(level, pos, alternate))
                return state.m_61124_(BlockStateProperties.f_61374_, alternate.m_122424_());
        return state;
    }

    /**
     * Non-corpse states get a zero offset. Only Level getters are cached, and other getters
     * recompute on every call. A cached array is returned shared, so callers must not modify it.
     */
    public static double[] shift(BlockState state, BlockGetter level, BlockPos pos) {
        if (!state.m_60713_(ModBlocks.JOHN_CORPSE.get())) return new double[2];
        if (level instanceof Level solid)
            synchronized (CACHE) {
                var byLevel = CACHE.computeIfAbsent(solid, ignored -> new HashMap<>());
                long tick = solid.m_46467_();
                var old = byLevel.get(pos);
                if (old != null && old.tick == tick && old.state == state) return old.shift;
                var value = calculate(state, level, pos);
                // Clearing the whole map keeps each level's cache at about 512 positions.
                if (byLevel.size() > 512) byLevel.clear();
                byLevel.put(pos.m_7949_(), new Entry(tick, state, value));
                return value;
            }
        return calculate(state, level, pos);
    }

    private static double[] calculate(BlockState state, BlockGetter level, BlockPos pos) {
        var walls = new ArrayList<double[]>();
        // Collects the shape boxes of every non-empty, non-corpse block in a 5x5 area, at the
        // corpse's height and one above, excluding its own column. Each box is shifted into the
        // corpse's block-local coordinates.
        for (int dx = -2; dx <= 2; dx++)
            for (int dz = -2; dz <= 2; dz++) for (int dy = 0; dy <= 1; dy++) {
                if (dx == 0 && dz == 0) continue;
                var cell = pos.m_7918_(dx, dy, dz);
                var wallState = level.m_8055_(cell);
                if (wallState.m_60795_() || wallState.m_60734_() instanceof CorpseBlock) continue;
                for (var part : wallState.m_60812_(level, cell).m_83299_())
                    walls.add(new double[]{
                            dx + part.f_82288_, dy + part.f_82289_, dz + part.f_82290_,
                            dx + part.f_82291_, dy + part.f_82292_, dz + part.f_82293_
                    });
            }
        return SeatedCorpseMath.lean(turns(state.m_61143_(BlockStateProperties.f_61374_)), walls);
    }

    /**
     * Moves the given shape by the same x and z offset that is used for rendering.
     */
    public static VoxelShape shape(VoxelShape old, BlockState state, BlockGetter level, BlockPos pos) {
        var value = shift(state, level, pos);
        return old.m_83216_(value[0], 0, value[1]);
    }
}
