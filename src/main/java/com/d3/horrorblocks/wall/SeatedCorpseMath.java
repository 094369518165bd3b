/*
 * Finds a small horizontal offset that keeps a seated corpse's boxes out of nearby wall boxes,
 * then lets the corpse lean toward a wall on its facing axis. boxes rotates the model, forbidden
 * turns each part–wall pair into a rectangle of banned offsets, solve picks the cheapest offset
 * outside them, and lean extends that offset. Boxes are {minX, minY, minZ, maxX, maxY, maxZ} in
 * block units, and offsets are {x, z}.
 */
package com.d3.horrorblocks.wall;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class SeatedCorpseMath {
    public static final double GAP = 0.001;
    public static final double LIMIT = 0.8;

    /**
     * Rotates each geometry box by quarter turns in the XZ plane around the block centre, working
     * on a clone so the shared table stays unchanged; e.g. x 0..0.2, z 0.5..1 becomes x 0..0.5, z
     * 0..0.2 after one turn. Zero or negative turns leave the boxes as they are.
     */
    public static double[][] boxes(int turns) {
        var out = new double[SeatedCorpseGeometry.BOXES.length][6];
        for (int i = 0; i < out.length; i++) {
            var b = SeatedCorpseGeometry.BOXES[i].clone();
            for (int t = 0; t < turns; t++) {
                double oldMinX = b[0];
                double oldMaxX = b[3];
                b[0] = 1 - b[5];
                b[3] = 1 - b[2];
                b[2] = oldMinX;
                b[5] = oldMaxX;
            }
            out[i] = b;
        }
        return out;
    }

    public static List<double[]> forbidden(double[][] parts, List<double[]> walls) {
        var out = new ArrayList<double[]>();
        for (var p : parts)
            for (var w : walls) {
                // Pairs that do not overlap in height can never collide, whatever the horizontal
                // offset.
                if (p[4] <= w[1] + 1.0e-8 || p[1] >= w[4] - 1.0e-8) continue;
                // An offset strictly inside {minX, minZ, maxX, maxZ} makes the part overlap the
                // wall. GAP widens the region so that an offset on its edge leaves 0.001 of
                // clearance.
                var f = new double[]{w[0] - p[3] - GAP, w[2] - p[5] - GAP, w[3] - p[0] + GAP, w[5] - p[2] + GAP};
                if (f[0] >= LIMIT || f[2] <= -LIMIT || f[1] >= LIMIT || f[3] <= -LIMIT) continue;
                out.add(f);
            }
        return out;
    }

    /**
     * Strict interior test, so an offset lying exactly on an edge counts as free.
     */
    public static boolean contains(double[] f, double x, double y) {
        return x > f[0] + 1.0e-9 && x < f[2] - 1.0e-9 && y > f[1] + 1.0e-9 && y < f[3] - 1.0e-9;
    }

    public static double[] solve(double[][] parts, List<double[]> walls) {
        var forbidden = forbidden(parts, walls);
        if (forbidden.stream().noneMatch(b -> contains(b, 0, 0))) return new double[2];

        // Only 0 or a region's x edge can be the best x, so these are the candidates, tried
        // nearest first.
        var xs = new ArrayList<Double>();
        xs.add(0.0);
        for (var b : forbidden) {
            if (Math.abs(b[0]) <= LIMIT) xs.add(b[0]);
            if (Math.abs(b[2]) <= LIMIT) xs.add(b[2]);
        }
        xs.sort(Comparator.comparingDouble(Math::abs));

        double best = Double.POSITIVE_INFINITY;
        double[] bestShift = null;
        for (double x : xs) {
            // The cost is at least x squared, so a candidate this far out cannot beat best.
            if (x * x >= best) continue;
            var column = new ArrayList<double[]>();
            for (var b : forbidden)
                if (x > b[0] + 1.0e-9 && x < b[2] - 1.0e-9) column.add(new double[]{b[1], b[3]});
            column.sort(Comparator.comparingDouble(r -> r[0]));

            double z = 0;
            // Merges overlapping z ranges and moves z to the nearer end of the merged range that
            // contains 0; e.g. one region x -0.3..0.4, z -0.2..0.5 gives the offset x 0, z -0.2.
            for (int i = 0; i < column.size(); ) {
                double lo = column.get(i)[0], hi = column.get(i++)[1];
                while (i < column.size() && column.get(i)[0] < hi - 1.0e-9) hi = Math.max(hi, column.get(i++)[1]);
                if (lo < 0 && hi > 0) { z = Math.abs(lo) <= Math.abs(hi) ? lo : hi; break; }
            }
            if (Math.abs(z) > LIMIT) continue;
            double cost = x * x + z * z;
            if (cost < best) { best = cost; bestShift = new double[]{x, z}; }
        }
        // If no candidate stays within LIMIT, the corpse keeps the zero offset.
        return bestShift == null ? new double[2] : bestShift;
    }

    /**
     * depth is the facing axis (z for even turns, x for odd turns), and away is the direction
     * along it. budget is the smallest clearance from the shifted parts to walls on that side that
     * share their height and width span.
     */
    public static double[] lean(int turns, List<double[]> walls) {
        var parts = boxes(turns);
        var shift = solve(parts, walls);
        int depth = turns % 2 == 0 ? 2 : 0;
        int wide = depth == 2 ? 0 : 2;
        int away = turns == 0 || turns == 3 ? 1 : -1;
        double budget = Double.POSITIVE_INFINITY;
        for (var p : parts)
            for (var w : walls) {
                if (p[4] <= w[1] + 1.0e-8 || p[1] >= w[4] - 1.0e-8) continue;
                double offset = wide == 0 ? shift[0] : shift[1];
                if (p[wide + 3] + offset <= w[wide] + 1.0e-8 || p[wide] + offset >= w[wide + 3] - 1.0e-8) continue;
                double base = depth == 0 ? shift[0] : shift[1];
                double gap = away > 0 ? w[depth] - p[depth + 3] - base - GAP : p[depth] + base - w[depth + 3] - GAP;
                if (gap >= -1.0e-8) budget = Math.min(budget, Math.max(0, gap));
            }

        // The corpse leans only against walls within 0.65. The leaned offset is kept only if it
        // stays within LIMIT and outside every forbidden region.
        if (budget <= 0.65) {
            var lean = shift.clone();
            lean[depth == 0 ? 0 : 1] += away * budget;
            if (Math.abs(lean[0]) <= LIMIT && Math.abs(lean[1]) <= LIMIT
                    && forbidden(parts, walls).stream().noneMatch(b -> contains(b, lean[0], lean[1])))
                return lean;
        }
        return shift;
    }
}
