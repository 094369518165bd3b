package com.d3.horrorblocks.trash;

/**
 * The can's visual outline in pixels, authored facing south. Each row: minX, minY, minZ, maxX,
 * maxY, maxZ, and 1 for the lid boxes, which rest closed on the rim and swing about the hinge at
 * y 21, z 1. Heights run from 0 to 32 over both halves.
 */
public final class TrashGeometry {
    /**
     * Walls and floor are one pixel thick inside x and z 1 to 15; the lid overhangs by half a
     * pixel at each side.
     */
    public static final double[][] BOXES = {
            {1.0, 0.0, 1.0, 2.0, 21.0, 15.0, 0},
            {14.0, 0.0, 1.0, 15.0, 21.0, 15.0, 0},
            {2.0, 0.0, 1.0, 14.0, 21.0, 2.0, 0},
            {2.0, 0.0, 14.0, 14.0, 21.0, 15.0, 0},
            {1.0, 0.0, 1.0, 15.0, 2.0, 15.0, 0},
            {0.5, 21.0, 1.0, 15.5, 22.65, 15.425, 1}
    };
}
