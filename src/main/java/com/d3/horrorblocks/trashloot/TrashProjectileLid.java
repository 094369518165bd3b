/*
 * Builds the collision shape of the rotating trash can lid at one block position. It reads the
 * can's open progress and facing from the anchor block, then rotates each lid box about a hinge,
 * turns it to the facing, and shifts it into the queried block. Finally it clips the result to
 * that block's 0–16 range. Results are kept in a shared, access-ordered cache of up to 128
 * entries, keyed on everything the geometry depends on.
 */
package com.d3.horrorblocks.trashloot;

import com.d3.horrorblocks.largetrash.LargeTrashBlock;
import com.d3.horrorblocks.largetrash.LargeTrashEntity;
import com.d3.horrorblocks.largetrash.LargeTrashGeometry;
import com.d3.horrorblocks.trash.TrashBlock;
import com.d3.horrorblocks.trash.TrashEntity;
import com.d3.horrorblocks.trash.TrashGeometry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Shape of a trash can lid rotated by its opening progress, clipped to one block and cached. */
public final class TrashProjectileLid {
    /**
     * The offsets store anchor minus pos rather than absolute coordinates, so cans with the same
     * size, facing, relative position and progress share one entry wherever they are.
     */
    private record Key(boolean big, int turn, int x, int y, int z, int angle) {}

    /**
     * Access-order true plus removeEldestEntry makes this a least-recently-used cache capped at
     * 128 entries, and the synchronized wrapper lets threads share it. The separate get and put
     * calls mean two threads can compute the same key at once, but both store an equal shape.
     */
    private static final Map<Key, VoxelShape> CACHE = Collections.synchronizedMap(new LinkedHashMap<Key, VoxelShape>(128, 0.75F, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Key, VoxelShape> eldest) {
            return size() > 128;
        }
    });

    public static VoxelShape shape(BlockGetter level, BlockPos pos, BlockState state) {
        boolean big = state.m_60734_() instanceof LargeTrashBlock;
        BlockPos anchor = TrashLoot.anchor(pos, state);
        BlockEntity entity = level.m_7702_(anchor);
        // Progress is read with a partial tick of 0, and any other block entity, or none at all,
        // counts as fully closed (0).
        float progress = entity instanceof TrashEntity trash ? trash.progress(0.0F)
                : entity instanceof LargeTrashEntity large ? large.progress(0.0F) : 0.0F;
        int turn = TrashBlock.turn(big ? state.m_61143_(LargeTrashBlock.f_54117_) : state.m_61143_(TrashBlock.f_54117_));
        // Progress goes into the key by its exact float bits, so any change in progress, however
        // small, misses the cache and builds a new shape.
        Key key = new Key(big, turn, anchor.m_123341_() - pos.m_123341_(), anchor.m_123342_() - pos.m_123342_(),
                anchor.m_123343_() - pos.m_123343_(), Float.floatToIntBits(progress));
        VoxelShape cached = CACHE.get(key);
        if (cached != null) return cached;

        // At progress 0 the lid does not rotate, at 1 it turns 162.5 degrees, and at 0.5 it turns
        // 81.25 degrees.
        double radians = Math.toRadians(progress * 162.5);
        double sine = Math.sin(radians);
        double cosine = Math.cos(radians);
        VoxelShape projectile = Shapes.m_83040_();
        double[][] boxes = big ? LargeTrashGeometry.BOXES : TrashGeometry.BOXES;
        for (double[] shard : boxes) {
            // Only boxes whose seventh value is exactly 1.0 belong to the lid; all other boxes in
            // the geometry table are skipped.
            if (shard[6] != 1.0) continue;
            // The box is split along its third axis into slices at most 0.5 long, because a tilted
            // box's bounding box overfills. For example, a length of 3.2 gives ceil(6.4) = 7
            // slices, and a zero length still gives one.
            int segments = Math.max(1, (int) Math.ceil((shard[5] - shard[2]) * 2.0));
            for (int segment = 0; segment < segments; segment++) {
                double start = shard[2] + (shard[5] - shard[2]) * segment / segments;
                double end = shard[2] + (shard[5] - shard[2]) * (segment + 1) / segments;
                double[] min = {Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY};
                double[] max = {Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY};
                // Bits 0, 1 and 2 of i pick min or max on each axis, so the 8 values visit every
                // corner of the slice.
                for (int i = 0; i < 8; i++) {
                    double x = (i & 1) == 0 ? shard[0] : shard[3];
                    double baseY = ((i & 2) == 0 ? shard[1] : shard[4]) - 21.0;
                    double baseZ = ((i & 4) == 0 ? start : end) - 1.0;
                    // Rotate around the hinge at y = 21, z = 1
                    double y = cosine * baseY + sine * baseZ + 21.0;
                    double z = -sine * baseY + cosine * baseZ + 1.0;
                    // Each pass maps (x, z) to (16 − z, x), a quarter turn about the block's
                    // center column. For example, (2, 5) becomes (11, 2), and a turn of 0 leaves
                    // the corner unchanged.
                    for (int turns = 0; turns < turn; turns++) {
                        double nextX = 16.0 - z;
                        z = x;
                        x = nextX;
                    }
                    // Adding 16 times the anchor offset moves the corner into the queried block's
                    // own coordinates. For example, if the anchor is one block below pos, every y
                    // drops by 16.
                    double[] world = {x + 16 * (anchor.m_123341_() - pos.m_123341_()),
                            y + 16 * (anchor.m_123342_() - pos.m_123342_()),
                            z + 16 * (anchor.m_123343_() - pos.m_123343_())};
                    for (int axis = 0; axis < 3; axis++) {
                        min[axis] = Math.min(min[axis], world[axis]);
                        max[axis] = Math.max(max[axis], world[axis]);
                    }
                }
                // Clipping to 0–16 keeps only the part of the slice inside the queried block.
                for (int axis = 0; axis < 3; axis++) {
                    min[axis] = Math.max(0.0, min[axis]);
                    max[axis] = Math.min(16.0, max[axis]);
                }
                // Slices that fall entirely outside the block, or end up flat on any axis, are
                // skipped.
                if (!(max[0] > min[0] && max[1] > min[1] && max[2] > min[2])) continue;
                projectile = Shapes.m_83110_(projectile, Block.m_49796_(min[0], min[1], min[2], max[0], max[1], max[2]));
            }
        }
        // The stored value is the final form of the running shape, so every later hit on this key
        // returns that same object.
        VoxelShape minimized = projectile.m_83296_();
        CACHE.put(key, minimized);
        return minimized;
    }
}
