package com.d3.horrorblocks.cigar;

/**
 * Keyframes for CigarAnimationRig, in sixteenths and degrees. Tracks are indexed [clip][key] with
 * keys {seconds, x, y, z}; clip 0 is smoking (1.54167 s), clip 1 is lighting (1.29167 s). An empty
 * track holds zero.
 */
public final class CigarAnimationData {
    // The camera stands a block above the rig's origin, so the resting cigar sits low in the right
    // of the view, within the arm's reach of the shoulder.
    public static final double[] CAMERA_ORIGIN = {0.0, 16.0, 0.0};
    /**
     * The camera tracks are empty, so the camera holds still in both clips.
     */
    public static final double[] CAMERA_BASE = {0.0, 0.0, 0.0};
    public static final double[][][] CAMERA_POSITION = {{}, {}};
    public static final double[][][] CAMERA_ROTATION = {{}, {}};

    /**
     * Lighting's cigar keys start at (0, 2, -2), where smoking ends, so moving between the clips
     * does not jump.
     */
    public static final double[] CIGAR_ORIGIN = {0.0, 0.0, 0.0};
    public static final double[] CIGAR_BASE = {0.0, 0.0, 0.0};
    // Smoking raises the cigar to the mouth; lighting holds it there.
    public static final double[][][] CIGAR_POSITION = {
        {{0.0, 0.0, 0.0, 0.0}, {1.54167, 0.0, 2.0, -2.0}},
        {{0.0, 0.0, 2.0, -2.0}, {1.29167, 0.0, 2.0, -2.0}}
    };
    /**
     * The cigar never turns; it only moves.
     */
    public static final double[][][] CIGAR_ROTATION = {{}, {}};

    /**
     * The lighter has no keys, so it stays at its base in both clips.
     */
    public static final double[] LIGHTER_ORIGIN = {0.0, 0.0, 0.0};
    public static final double[] LIGHTER_BASE = {0.0, 0.0, 0.0};
    public static final double[][][] LIGHTER_POSITION = {{}, {}};
    public static final double[][][] LIGHTER_ROTATION = {{}, {}};

    /**
     * The lid only turns; it never moves, and it stays shut while smoking.
     */
    public static final double[] LID_ORIGIN = {0.0, 0.0, 0.0};
    public static final double[] LID_BASE = {0.0, 0.0, 0.0};
    public static final double[][][] LID_POSITION = {{}, {}};
    // The lid opens to 140 degrees about Z while the flame burns, and shuts again by the end.
    public static final double[][][] LID_ROTATION = {
        {},
        {{0.0, 0.0, 0.0, 0.0}, {0.3, 0.0, 0.0, 140.0}, {0.91667, 0.0, 0.0, 140.0}, {1.29167, 0.0, 0.0, 0.0}}
    };
}
