/*
 * Measures the distance along a view segment to the first lid box of TrashGeometry.BOXES for a can
 * at pos, by moving both ends of the segment into the lid's own frame.
 */
package com.d3.horrorblocks.trash;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class TrashLidRay {
    // Transforms a world point into the frame of the lid at the given opening progress
    private static Vec3 local(Vec3 world, BlockPos pos, int turns, float animation) {
        double x = world.f_82479_ - pos.m_123341_();
        double y = world.f_82480_ - pos.m_123342_();
        double z = world.f_82481_ - pos.m_123343_();
        // Undoes the quarter turns of TrashLidMotion.rotate by mapping (x, z) to (z, 1 - x).
        for (int turn = 0; turn < turns; turn++) {
            double xx = z;
            z = 1.0D - x;
            x = xx;
        }
        // Progress 1 means 162.5 degrees; this rotation runs opposite to TrashLidMotion's, turning
        // world points back into the closed lid's frame.
        double angle = Math.toRadians(162.5D * animation);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double dy = y - 21.0D / 16.0D;
        double dz = z - 1.0D / 16.0D;
        return new Vec3(x, 21.0D / 16.0D + cos * dy - sin * dz, 1.0D / 16.0D + sin * dy + cos * dz);
    }

    public static double hit(Vec3 view, Vec3 destination, BlockPos pos, int turns, float animation) {
        Vec3 start = local(view, pos, turns, animation);
        Vec3 end = local(destination, pos, turns, animation);
        // Only rotations and a shift are applied, so distances in the lid frame equal world
        // distances; infinity means no lid box is crossed.
        double best = Double.POSITIVE_INFINITY;
        for (double[] box : TrashGeometry.BOXES)
            if (box[6] == 1.0D) {
                Optional<Vec3> result = new AABB(box[0] / 16.0D, box[1] / 16.0D, box[2] / 16.0D,
                        box[3] / 16.0D, box[4] / 16.0D, box[5] / 16.0D).m_82371_(start, end);
                if (result.isPresent())
                    best = Math.min(best, start.m_82554_(result.get()));
            }
        return best;
    }
}
