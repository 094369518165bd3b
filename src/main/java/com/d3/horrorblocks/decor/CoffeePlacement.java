package com.d3.horrorblocks.decor;

/**
 * Facing rule for the coffee cup: picks the facing index from the quarter of the block the placer
 * stands in.
 */
public final class CoffeePlacement {
    /**
     * Returns an index into north, east, south, west. Standing at x 10.7, z 3.2 beside block 10, 3
     * is east and not south, so the result is 3, which is west.
     */
    public static int turn(double x, double z, int blockX, int blockZ) {
        boolean east = x >= blockX + 0.5D;
        boolean south = z >= blockZ + 0.5D;
        return east ? (south ? 0 : 3) : (south ? 1 : 2);
    }
}
