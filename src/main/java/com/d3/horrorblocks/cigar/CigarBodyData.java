package com.d3.horrorblocks.cigar;

/**
 * Keyframes for CigarBodyRig, in sixteenths and degrees; key times are fractions of the 30-tick
 * clip. An empty track holds zero.
 */
public final class CigarBodyData {
    // As in CigarAnimationData, so the clip starts from the resting cigar.
    public static final double[] CAMERA_ORIGIN = {0.0, 16.0, 0.0};

    public static final double[] CIGAR_ORIGIN = {0.0, 0.0, 0.0};
    public static final double[] CIGAR_BASE = {0.0, 0.0, 0.0};
    // The cigar is lowered to the put-out point by tick 20 and held there.
    public static final double[][] CIGAR_POSITION = {{0.0, 0.0, 0.0, 0.0}, {0.66667, 0.0, -8.0, 0.0}};
    /**
     * The cigar keeps its angle as it is lowered.
     */
    public static final double[][] CIGAR_ROTATION = {};

    /**
     * The roll has no keys, so it stays at its base for the whole clip.
     */
    public static final double[] ROLL_ORIGIN = {0.0, 0.0, 0.0};
    public static final double[] ROLL_BASE = {0.0, 0.0, 0.0};
    public static final double[][] ROLL_POSITION = {};
    public static final double[][] ROLL_ROTATION = {};

    /**
     * The hand has no keys either; the cigar alone carries this clip.
     */
    public static final double[] HAND_ORIGIN = {0.0, 0.0, 0.0};
    public static final double[] HAND_BASE = {0.0, 0.0, 0.0};
    public static final double[][] HAND_POSITION = {};
    public static final double[][] HAND_ROTATION = {};
}
