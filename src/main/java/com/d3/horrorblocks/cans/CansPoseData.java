package com.d3.horrorblocks.cans;

/**
 * Can geometry in sixteenths of a block. Each can is a list of cuboids, each cuboid eight vertices
 * {x, y, z} where corner bit 0 picks max x, bit 1 max y and bit 2 max z, as CansPoseMath.FACES
 * reads them.
 */
public final class CansPoseData {
    /**
     * Holds only tables.
     */
    private CansPoseData() {}

    /**
     * Upright cans per [layout - 1][slot], standing at the CansRules.nearest centres.
     */
    public static final double[][][][][] BASE = {
        {can(8, 8)},
        {can(11, 10.5), can(5, 5.5)},
        {can(10, 11.5), can(11, 4.5), can(4, 7.5)}
    };

    /**
     * Cans per [pose - 1][slot] before their rotation: the three-can layout in both poses.
     */
    public static final double[][][][][] POSES = {BASE[2], BASE[2]};

    /**
     * Pivot per [pose - 1][slot]: the bottom edge of each can on its +x side, so leaning lifts it
     * off the floor.
     */
    public static final double[][][] ORIGIN = {
        {{12, 0, 11.5}, {13, 0, 4.5}, {6, 0, 7.5}},
        {{12, 0, 11.5}, {13, 0, 4.5}, {6, 0, 7.5}}
    };

    /**
     * Degrees about X, Y and Z per [pose - 1][slot]: in pose 1 every can leans toward +x; in pose 2
     * the third can leans on the second.
     */
    public static final double[][][] ROTATION = {
        {{0, 0, -15}, {0, 0, -15}, {0, 0, -15}},
        {{0, 0, 0}, {0, 0, 0}, {0, 0, -30}}
    };

    /**
     * The third can's fall in pose 2, rows {t, x, y, z}: it stays in place and tips over to lie
     * on its side.
     */
    public static final double[][] FALL_POSITION = {{0, 0, 0, 0}, {0.91667, 0, 0, 0}};
    /**
     * The fall only turns about Z, reaching -60 degrees at 0.91667 s; the position keys keep the
     * can in place.
     */
    public static final double[][] FALL_ROTATION = {{0, 0, 0, 0}, {0.91667, 0, 0, -60}};

    // One can, four wide and six tall, centred at (x, z).
    private static double[][][] can(double x, double z) {
        // For example, can(8, 8) spans x 6 to 10, y 0 to 6 and z 6 to 10, and corner 5 is (10, 0,
        // 10).
        double[][] vertices = new double[8][];
        for (int corner = 0; corner < 8; corner++) {
            vertices[corner] = new double[] {
                (corner & 1) == 0 ? x - 2 : x + 2,
                (corner & 2) == 0 ? 0 : 6,
                (corner & 4) == 0 ? z - 2 : z + 2
            };
        }
        // A can is a list holding one cuboid.
        return new double[][][] {vertices};
    }
}
