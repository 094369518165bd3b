/*
 * Static geometry for cans placed in up to three slots of one block, with mask bit i standing for
 * slot i and coordinates in the 0–16 units the renderer divides by 16. rotation and position give
 * each slot's turn about its CansPoseData origin, plus an animated fall for pose 2 slot 2.
 * vertices applies them to the slot's box corners, and hit and nearest test rays or points against
 * that output, so drawing and picking agree on where a can is. Only vertices maps pose 3 to pose 0
 * through logical; position and rotation take the pose as given.
 */
package com.d3.horrorblocks.cans;

public final class CansPoseMath {
    /**
     * Each row lists four indices into a group's vertex list, one quad that hit splits into the
     * row's triangles (0,1,2) and (0,2,3); indices reach 7, so every group needs at least eight
     * vertices.
     */
    private static final int[][] FACES = {{3,7,5,1},{2,3,1,0},{6,2,0,4},{7,6,4,5},{0,1,5,4},{3,2,6,7}};

    /**
     * Pose 3 shares pose 0's geometry; every other value passes through unchanged.
     */
    public static int logical(int pose) { return pose == 3 ? 0 : pose; }
    /**
     * Sets the low layout bits, one per occupied slot: layout 3 gives 7 (binary 111), and layout 0
     * gives 0.
     */
    public static int prefix(int layout) { return (1 << layout) - 1; }

    /**
     * Returns the lowest of slots 0–2 whose bit is clear, e.g. mask 5 (101) gives 1, and -1 once
     * all three bits are set; higher bits are ignored.
     */
    public static int firstMissing(int mask) {
        for (int i = 0; i < 3; i++) if ((mask & (1 << i)) == 0) return i;
        return -1;
    }

    /**
     * True only when all five conditions hold: logical pose 2, slot 2 present, slot 1 absent, not
     * grounded, and age negative.
     */
    public static boolean shouldFall(int pose, int mask, boolean grounded, long age) {
        return logical(pose) == 2 && (mask & 4) != 0 && (mask & 2) == 0 && !grounded && age < 0;
    }

    /**
     * Piecewise-linear lookup over rows of {time, x, y, z} in ascending time order; times before
     * the first row or after the last clamp to that row, and an empty curve gives zeros. Rows
     * {0,0,0,0} and {10,0,-4,0} at time 5 give alpha 0.5 and {0,-2,0}.
     */
    private static double[] sample(double[][] curve, double time) {
        if (curve.length == 0) return new double[]{0, 0, 0};
        if (time <= curve[0][0]) return new double[]{curve[0][1], curve[0][2], curve[0][3]};
        for (int index = 1; index < curve.length; index++) {
            if (time <= curve[index][0]) {
                // Equal consecutive times never reach this division, because a time equal to the
                // earlier key already matched on the previous step or the first-row check.
                double alpha = (time - curve[index - 1][0]) / (curve[index][0] - curve[index - 1][0]);
                return new double[]{
                    curve[index - 1][1] + (curve[index][1] - curve[index - 1][1]) * alpha,
                    curve[index - 1][2] + (curve[index][2] - curve[index - 1][2]) * alpha,
                    curve[index - 1][3] + (curve[index][3] - curve[index - 1][3]) * alpha
                };
            }
        }
        return new double[]{curve[curve.length - 1][1], curve[curve.length - 1][2], curve[curve.length - 1][3]};
    }

    /**
     * Only pose 2 slot 2 with a non-negative fall moves; everything else gets a zero offset. The
     * sampled offset is then lifted so the lowest rotated vertex sits at least 0.025 above y 0: a
     * lowest point of -0.5 raises y by 0.525.
     */
    public static double[] position(int pose, int slot, double fall) {
        if (pose != 2 || slot != 2 || fall < 0) return new double[3];
        double[] offset = sample(CansPoseData.FALL_POSITION, fall);
        // Same rotation as vertices uses, so the floor check measures the geometry that is
        // actually drawn and hit-tested.
        double[] rotation = rotation(pose, slot, fall);
        double[] origin = CansPoseData.ORIGIN[pose - 1][slot];
        double rx = Math.toRadians(rotation[0]), ry = Math.toRadians(rotation[1]), rz = Math.toRadians(rotation[2]);
        double cx = Math.cos(rx), cy = Math.cos(ry), cz = Math.cos(rz);
        double sx = Math.sin(rx), sy = Math.sin(ry), sz = Math.sin(rz);
        double lowest = Double.POSITIVE_INFINITY;
        double[][][] geometry = CansPoseData.POSES[pose - 1][slot];
        for (double[][] group : geometry) {
            for (double[] vertex : group) {
                double ox = vertex[0] - origin[0], oy = vertex[1] - origin[1], oz = vertex[2] - origin[2];
                // Only the Y coordinate after the X, Y and Z turns is needed, so the z after the Y
                // turn is not computed; the expression matches the Y row in vertices.
                double y2 = cx * oy - sx * oz, z2 = sx * oy + cx * oz;
                double x3 = cy * ox + sy * z2;
                lowest = Math.min(lowest, sz * x3 + cz * y2 + origin[1] + offset[1]);
            }
        }
        // keep the falling can slightly above the floor
        offset[1] += Math.max(0, 0.025 - lowest);
        return offset;
    }

    /**
     * Degrees per axis: the table rotation for the pose and slot, plus the sampled fall rotation
     * for pose 2 slot 2 when fall is at least 0; pose 0 has none.
     */
    public static double[] rotation(int pose, int slot, double fall) {
        if (pose == 0) return new double[3];
        // The clone keeps the added animation from writing into the shared table.
        double[] base = CansPoseData.ROTATION[pose - 1][slot].clone();
        // !(fall >= 0) also treats NaN as no animation.
        if (pose != 2 || slot != 2 || !(fall >= 0)) return base;
        double[] animation = sample(CansPoseData.FALL_ROTATION, fall);
        for (int axis = 0; axis < 3; axis++) base[axis] += animation[axis];
        return base;
    }

    /**
     * Logical pose 0 returns the base-layout table entry itself, not a copy, so callers must not
     * modify it, and slots at or above layout get an empty array. Posed slots are copied into
     * fresh arrays, turned about the slot origin and shifted by position.
     */
    public static double[][][] vertices(int pose, int layout, int slot, double fall) {
        int logical = logical(pose);
        if (logical == 0) return slot < layout ? CansPoseData.BASE[layout - 1][slot] : new double[0][][];
        double[][][] source = CansPoseData.POSES[logical - 1][slot];
        double[][][] result = new double[source.length][][];
        double[] origin = CansPoseData.ORIGIN[logical - 1][slot];
        double[] rotation = rotation(logical, slot, fall);
        double[] position = position(logical, slot, fall);
        double rx = Math.toRadians(rotation[0]), ry = Math.toRadians(rotation[1]), rz = Math.toRadians(rotation[2]);
        double cx = Math.cos(rx), cy = Math.cos(ry), cz = Math.cos(rz);
        double sx = Math.sin(rx), sy = Math.sin(ry), sz = Math.sin(rz);
        for (int group = 0; group < source.length; group++) {
            result[group] = new double[source[group].length][3];
            for (int vertex = 0; vertex < source[group].length; vertex++) {
                double x = source[group][vertex][0] - origin[0];
                double y = source[group][vertex][1] - origin[1];
                double z = source[group][vertex][2] - origin[2];
                // rotate around X, then Y, then Z about the origin
                double y2 = cx * y - sx * z, z2 = sx * y + cx * z;
                double x3 = cy * x + sy * z2, z3 = -sy * x + cy * z2;
                // With rotation {0,0,90}, a point one unit along +x from the origin (x3 1, y2 0)
                // lands one unit along +y.
                result[group][vertex] = new double[]{
                    cz * x3 - sz * y2 + origin[0] + position[0],
                    sz * x3 + cz * y2 + origin[1] + position[1],
                    z3 + origin[2] + position[2]
                };
            }
        }
        return result;
    }

    /**
     * Returns the fraction t in [0,1] along start→end where the segment crosses triangle p0,p1,p2,
     * or positive infinity on a miss. u and v weight edges p0→p1 and p0→p2, so the crossing is
     * inside only when both are non-negative and sum to at most 1.
     */
    private static double triangle(double[] start, double[] end, double[] p0, double[] p1, double[] p2) {
        double dx = end[0] - start[0], dy = end[1] - start[1], dz = end[2] - start[2];
        double e1x = p1[0] - p0[0], e1y = p1[1] - p0[1], e1z = p1[2] - p0[2];
        double e2x = p2[0] - p0[0], e2y = p2[1] - p0[1], e2z = p2[2] - p0[2];
        double px = dy * e2z - dz * e2y, py = dz * e2x - dx * e2z, pz = dx * e2y - dy * e2x;
        double determinant = e1x * px + e1y * py + e1z * pz;
        // A near-zero determinant means the segment runs parallel to the triangle's plane, where
        // the divisions below would blow up, so it counts as a miss.
        if (Math.abs(determinant) < 1.0e-9) return Double.POSITIVE_INFINITY;
        double tx = start[0] - p0[0], ty = start[1] - p0[1], tz = start[2] - p0[2];
        double u = (tx * px + ty * py + tz * pz) / determinant;
        if (u < 0 || u > 1) return Double.POSITIVE_INFINITY;
        double qx = ty * e1z - tz * e1y, qy = tz * e1x - tx * e1z, qz = tx * e1y - ty * e1x;
        double v = (dx * qx + dy * qy + dz * qz) / determinant;
        if (v < 0 || u + v > 1) return Double.POSITIVE_INFINITY;
        double t = (e2x * qx + e2y * qy + e2z * qz) / determinant;
        // t above 1 lies past the segment's end and below 0 behind its start; t 0.5 is the
        // midpoint.
        return t >= 0 && t <= 1 ? t : Double.POSITIVE_INFINITY;
    }

    /**
     * Returns the present slot whose surface the segment reaches first, or -1 if nothing is hit;
     * strict < keeps the lower slot on exact ties.
     */
    public static int hit(int pose, int layout, int mask, double fall, int turns, double[] start, double[] end) {
        // Cloned because the turn loop rewrites coordinates in place and must not touch the
        // caller's arrays.
        start = start.clone();
        end = end.clone();
        // rotate the ray into the block's unturned frame
        for (int turn = 0; turn < turns; turn++) {
            for (double[] point : new double[][]{start, end}) {
                double old = point[0];
                // Each turn maps (x, z) to (z, 16 - x), a quarter turn about the block's centre
                // column: (0,0) → (0,16) → (16,16) → (16,0). turns is not reduced modulo 4, and
                // zero or negative counts leave the ray unchanged.
                point[0] = point[2];
                point[2] = 16 - old;
            }
        }
        int result = -1;
        double bestTime = Double.POSITIVE_INFINITY;
        for (int slot = 0; slot < 3; slot++) {
            if ((mask & (1 << slot)) == 0) continue;
            double[][][] geometry = vertices(pose, layout, slot, fall);
            for (double[][] group : geometry) {
                for (int[] face : FACES) {
                    double value = Math.min(
                        triangle(start, end, group[face[0]], group[face[1]], group[face[2]]),
                        triangle(start, end, group[face[0]], group[face[2]], group[face[3]])
                    );
                    if (value < bestTime) {
                        bestTime = value;
                        result = slot;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same quarter-turn transform as hit, then picks the present slot whose centre has the
     * smallest squared distance to point; -1 if no slot has geometry, and empty base slots are
     * skipped.
     */
    public static int nearest(int pose, int layout, int mask, double fall, int turns, double[] point) {
        point = point.clone();
        for (int turn = 0; turn < turns; turn++) {
            double old = point[0];
            point[0] = point[2];
            point[2] = 16 - old;
        }
        int result = -1;
        double distance = Double.POSITIVE_INFINITY;
        for (int slot = 0; slot < 3; slot++) {
            if ((mask & (1 << slot)) == 0) continue;
            double[][][] geometry = vertices(pose, layout, slot, fall);
            if (geometry.length == 0) continue;
            double[] center = new double[3];
            // Sum of the first group's vertices divided by 8, which is the true mean only when
            // that group has exactly eight vertices.
            for (double[] vertex : geometry[0]) for (int axis = 0; axis < 3; axis++) center[axis] += vertex[axis] / 8;
            double current = 0;
            for (int axis = 0; axis < 3; axis++) current += (point[axis] - center[axis]) * (point[axis] - center[axis]);
            if (current < distance) {
                distance = current;
                result = slot;
            }
        }
        return result;
    }
}
