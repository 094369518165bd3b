package com.d3.horrorblocks.bottle;

/**
 * Keyframes of the two bottle clips, read by BottleAnimation as [clip][key] = {seconds, x, y, z}:
 * positions in pixels, rotations in degrees applied Z, Y, X. Clip 0 raises the bottle over
 * 0..1.25 s; clip 1 holds it up until 0.5 s and brings it down onto the edge at 0.75 s, the
 * impact tick.
 */
public final class BottleAnimationData {
    /**
     * The camera stands still, its origin placing the bone origin below, right of and before the
     * eye, so the held bottle sits in the lower right of the view.
     */
    public static final double[][][] CAMERA_POSITION = {{{0, 0, 0, 0}}, {{0, 0, 0, 0}}};
    /**
     * A single key at time 0 holds its value, so the camera never turns in either clip.
     */
    public static final double[][][] CAMERA_ROTATION = {{{0, 0, 0, 0}}, {{0, 0, 0, 0}}};
    public static final double[] CAMERA_ORIGIN = {-3, 24, 8};
    public static final double[] CAMERA_BASE = {0, 0, 0};

    /**
     * The bottle turns about its bone origin, below the item: lifted and tipped back, then swung
     * forward and down.
     */
    public static final double[][][] BOTTLE_POSITION = {
            {{0, 0, 0, 0}, {1.25, 0, 4, 0}},
            {{0, 0, 4, 0}, {0.5, 0, 4, 0}, {0.75, 0, -4, 0}}};
    /**
     * Clip 1 starts from 30 degrees and y 4, where clip 0 ends, so going from raise to strike does
     * not jump.
     */
    public static final double[][][] BOTTLE_ROTATION = {
            {{0, 0, 0, 0}, {1.25, 30, 0, 0}},
            {{0, 30, 0, 0}, {0.5, 30, 0, 0}, {0.75, -60, 0, 0}}};
    /**
     * The zero bone origin and base add no offset to the keyed values.
     */
    public static final double[] BOTTLE_ORIGIN = {0, 0, 0};
    public static final double[] BOTTLE_BASE = {0, 0, 0};
}
