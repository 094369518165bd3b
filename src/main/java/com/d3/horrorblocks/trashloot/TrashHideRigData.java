package com.d3.horrorblocks.trashloot;

/**
 * The hidden player's model without the head: boxes in model pixels, y up from the feet, the
 * front towards -z and the right side towards +x, each with its bone, overlay flag and skin UVs on
 * the 64x64 skin.
 */
public final class TrashHideRigData {
    /**
     * Order matters: BONES and TrashHidePose.PIVOTS index this list, and floorLift finds legs by
     * "Leg" in the name.
     */
    public static final String[] NAMES = {"Root", "Body", "RightArm", "LeftArm", "RightLeg", "LeftLeg"};

    // Each row: min x/y/z, max x/y/z, and how far the box is inflated; overlay boxes follow their base box.
    public static final double[][] BOXES = {
            {-4, 12, -2, 4, 24, 2, 0}, {-4, 12, -2, 4, 24, 2, 0.25},
            {4, 12, -2, 8, 24, 2, 0}, {4, 12, -2, 8, 24, 2, 0.25},
            {-8, 12, -2, -4, 24, 2, 0}, {-8, 12, -2, -4, 24, 2, 0.25},
            {0, 0, -2, 4, 12, 2, 0}, {0, 0, -2, 4, 12, 2, 0.25},
            {-4, 0, -2, 0, 12, 2, 0}, {-4, 0, -2, 0, 12, 2, 0.25}
    };

    // Index into NAMES of each box's bone.
    public static final int[] BONES = {1, 1, 2, 2, 3, 3, 4, 4, 5, 5};

    // True for the jacket, sleeve and pants layers.
    public static final boolean[] OVERLAY = {false, true, false, true, false, true, false, true, false, true};

    // Per box and face (-z, +x, +z, -x, top, bottom): u and v of the first corner, then of the opposite one.
    public static final double[][][] UV = {
            uv(16, 16, 8, 12, 4), uv(16, 32, 8, 12, 4),
            uv(40, 16, 4, 12, 4), uv(40, 32, 4, 12, 4),
            uv(32, 48, 4, 12, 4), uv(48, 48, 4, 12, 4),
            uv(0, 16, 4, 12, 4), uv(0, 32, 4, 12, 4),
            uv(16, 48, 4, 12, 4), uv(0, 48, 4, 12, 4)
    };

    // The skin's usual layout of a box w wide, h high and d deep whose texture starts at u, v.
    private static double[][] uv(int u, int v, int w, int h, int d) {
        // For example, uv(16, 16, 8, 12, 4) gives the -z face from 20, 20 to 28, 32.
        return new double[][]{
                {u + d, v + d, u + d + w, v + d + h},
                {u, v + d, u + d, v + d + h},
                {u + 2 * d + w, v + d, u + 2 * d + 2 * w, v + d + h},
                {u + d + w, v + d, u + 2 * d + w, v + d + h},
                {u + d + w, v + d, u + d, v},
                {u + d + 2 * w, v, u + d + w, v + d}
        };
    }
}
