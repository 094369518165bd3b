/*
 * Decides how far a hinged lid can swing before it meets obstacle boxes. Lid boxes are in
 * sixteenths and flagged by a 1 in slot 6. Each is turned about the hinge line at y 21/16, z 1/16,
 * then by quarter turns about the vertical, and tested against axis-aligned obstacles. The method
 * maximum scans angles up to 162.5 degrees and refines the first blocked one by bisection into a
 * fraction of that swing.
 */
package com.d3.horrorblocks.trash;

public final class TrashLidMotion {
    /**
     * With origin set, a turn maps (x, z) to (1 - z, x) about the block centre, so (0, 0) becomes
     * (1, 0); without it the turn is (-z, x), which suits direction vectors.
     */
    private static double[] rotate(double[] point, int turns, boolean origin) {
        double x = point[0];
        double y = point[1];
        double z = point[2];
        for (int turn = 0; turn < turns; turn++) {
            double xx = (origin ? 1.0D : 0.0D) - z;
            z = x;
            x = xx;
        }
        return new double[]{x, y, z};
    }

    // Separating axis test between the lid box rotated by the given angle and an axis-aligned obstacle
    private static boolean overlap(double[] box, int turns, double degrees, double[] obstacle) {
        double angle = Math.toRadians(degrees);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // Dividing the summed pixel bounds by 32 halves them and scales them by 1/16 in one step,
        // giving centre offsets from the hinge in block units.
        double centerY = (box[1] + box[4]) / 32.0D - 21.0D / 16.0D;
        double centerZ = (box[2] + box[5]) / 32.0D - 1.0D / 16.0D;
        double[] center = rotate(new double[]{(box[0] + box[3]) / 32.0D,
                        21.0D / 16.0D + cos * centerY + sin * centerZ,
                        1.0D / 16.0D - sin * centerY + cos * centerZ},
                turns, true);
        double[][] axes = {
                rotate(new double[]{1.0D, 0.0D, 0.0D}, turns, false),
                rotate(new double[]{0.0D, cos, -sin}, turns, false),
                rotate(new double[]{0.0D, sin, cos}, turns, false)
        };
        double[] lidHalf = {(box[3] - box[0]) / 32.0D, (box[4] - box[1]) / 32.0D, (box[5] - box[2]) / 32.0D};
        double[] obstacleHalf = {(obstacle[3] - obstacle[0]) / 2.0D, (obstacle[4] - obstacle[1]) / 2.0D, (obstacle[5] - obstacle[2]) / 2.0D};
        double[] difference = {center[0] - (obstacle[0] + obstacle[3]) / 2.0D,
                center[1] - (obstacle[1] + obstacle[4]) / 2.0D,
                center[2] - (obstacle[2] + obstacle[5]) / 2.0D};
        // Fifteen candidate axes are tried: the three world axes, the three lid axes, then the
        // nine cross products of each lid axis with each world axis.
        for (int candidate = 0; candidate < 15; candidate++) {
            double[] axis = new double[3];
            if (candidate < 3)
                axis[candidate] = 1.0D;
            else if (candidate < 6)
                axis = axes[candidate - 3];
            else {
                int major = (candidate - 6) / 3;
                int minor = (candidate - 6) % 3;
                double[] base = axes[major];
                if (minor == 0) {
                    axis[1] = base[2];
                    axis[2] = -base[1];
                } else if (minor == 1) {
                    axis[0] = -base[2];
                    axis[2] = base[0];
                } else {
                    axis[0] = base[1];
                    axis[1] = -base[0];
                }
            }
            // A cross product of parallel axes is near zero and separates nothing, so it is
            // skipped; unnormalized axes scale distance and radius alike, so the comparison still
            // holds.
            if (axis[0] * axis[0] + axis[1] * axis[1] + axis[2] * axis[2] < 1.0E-14D)
                continue;
            double distance = 0.0D;
            double radius = 0.0D;
            for (int coordinate = 0; coordinate < 3; coordinate++) {
                distance += axis[coordinate] * difference[coordinate];
                radius += Math.abs(axis[coordinate]) * obstacleHalf[coordinate];
                double projection = 0.0D;
                for (int component = 0; component < 3; component++)
                    projection += axis[component] * axes[coordinate][component];
                radius += lidHalf[coordinate] * Math.abs(projection);
            }
            // Touching within 1.0E-7 counts as separated, so a lid resting against a face does not
            // overlap it.
            if (Math.abs(distance) >= radius - 1.0E-7D)
                return false;
        }
        return true;
    }

    public static boolean blocked(double[][] rotating, int turns, double degrees, double[][] world) {
        for (double[] box : rotating)
            if (box[6] == 1.0D)
                for (double[] obstacle : world)
                    if (!overlap(box, turns, 0.0D, obstacle) && overlap(box, turns, degrees, obstacle))
                        return true;
        return false;
    }

    public static float maximum(double[][] rotating, int turns, double[][] world) {
        if (world.length == 0)
            return 1.0F;
        double low = 0.0D;
        // The scan steps through whole degrees from 1 to 162, then takes a last step clamped to
        // 162.5.
        for (double degrees = 1.0D; degrees <= 163.0D; degrees++) {
            degrees = Math.min(162.5D, degrees);
            if (blocked(rotating, turns, degrees, world)) {
                // Refine the first blocked angle by bisection
                double minimum = low;
                double maximum = degrees;
                // Twelve halvings shrink the one-degree gap to 1/4096 degree.
                for (int step = 0; step < 12; step++) {
                    double midpoint = (minimum + maximum) / 2.0D;
                    if (blocked(rotating, turns, midpoint, world))
                        maximum = midpoint;
                    else
                        minimum = midpoint;
                }
                // Subtracting the 0.2-degree margin keeps the lid short of contact: a last free
                // angle of 90 gives 89.8 / 162.5, about 0.553, and anything under 0.2 gives 0.
                return (float) (Math.max(0.0D, minimum - 0.2D) / 162.5D);
            }
            low = degrees;
            if (degrees == 162.5D)
                break;
        }
        return 1.0F;
    }
}
