package com.d3.horrorblocks.slabs;

/**
 * Turns the bottom-slab model into a vertical slab: a quarter turn about the horizontal axis
 * through the block centre that brings the slab's top (+y) round to its face. Facing 0..3 is north,
 * east, south, west; the slab then ends at z 0.5..1, x 0..0.5, z 0..0.5 and x 0.5..1, as
 * VerticalSlabs.shape has them.
 */
public final class VerticalSlabTransform {

    /**
     * Holds only static methods.
     */
    private VerticalSlabTransform() {
    }

    /**
     * Rotates a direction; normals are turned unscaled, so unit and packed-byte normals keep their
     * length.
     */
    public static int[] normal(int facing, int x, int y, int z) {
        // For example, facing 0 turns up (0, 1, 0) into (0, 0, -1), north; default also takes any
        // value outside 0 to 2.
        return switch (facing) {
            case 0 -> new int[]{x, z, -y};
            case 1 -> new int[]{y, -x, z};
            case 2 -> new int[]{x, -z, y};
            default -> new int[]{-y, x, z};
        };
    }

    /**
     * Rotates a model point, in blocks, about the block centre (0.5, 0.5, 0.5) by the same turn as
     * {@link #normal}.
     */
    public static float[] point(int facing, float x, float y, float z) {
        // For example, facing 1 turns (0.2, 0.5, 0.3) into (0.5, 0.8, 0.3), so the slab top lands
        // on x 0.5.
        return switch (facing) {
            case 0 -> new float[]{x, z, 1 - y};
            case 1 -> new float[]{y, 1 - x, z};
            case 2 -> new float[]{x, 1 - z, y};
            default -> new float[]{1 - y, x, z};
        };
    }
}
