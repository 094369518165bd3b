/*
 * Static placement rules for cans: a seeded colour from 0 to 2 per slot, colour cycling, and the
 * slot whose fixed horizontal centre lies closest to a point.
 */
package com.d3.horrorblocks.cans;

public final class CansRules {
    private CansRules() {}

    // deterministic per-slot hash of the seed, reduced to one of three colors
    public static int color(long seed, int slot) {
        // slot + 1 makes slot 0 shift the seed too, so each slot starts from a different value.
        long value = seed + 0x9E3779B97F4A7C15L * (slot + 1);
        value = (value ^ value >>> 30) * 0xBF58476D1CE4E5B9L;
        value = (value ^ value >>> 27) * 0x94D049BB133111EBL;
        value = value ^ value >>> 31;
        // floorMod keeps the result in 0..2 even when the folded int is negative.
        return Math.floorMod((int) (value ^ value >>> 32), 3);
    }

    public static int next(int color) {
        return (color + 1) % 3;
    }

    /**
     * Squared distances in 0–16 units: layout 2 at (10, 10) gives 1.25 to slot 0 and 45.25 to slot
     * 1, so 0. Layout 0 or below skips the loop and returns 0; ties keep the lower slot.
     */
    public static int nearest(int layout, double x, double z) {
        double[][] centers = switch (layout) {
            case 1 -> new double[][]{{8, 8}};
            case 2 -> new double[][]{{11, 10.5}, {5, 5.5}};
            default -> new double[][]{{10, 11.5}, {11, 4.5}, {4, 7.5}};
        };
        int result = 0;
        double distance = Double.MAX_VALUE;
        for (int slot = 0; slot < layout; slot++) {
            double current = (x - centers[slot][0]) * (x - centers[slot][0]) + (z - centers[slot][1]) * (z - centers[slot][1]);
            if (current < distance) {
                distance = current;
                result = slot;
            }
        }
        return result;
    }
}
