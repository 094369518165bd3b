package com.d3.horrorblocks.trashloot;

/**
 * Timings of hiding in a can, in seconds: the player climbs in until 1.125, the lid closes over
 * them until 2.1791685, the end of entry. Runs on both sides and uses no client classes.
 */
public final class TrashHideData {
    /**
     * Length of the entry in game ticks, 2.1791685 s rounded up; peeking and leaving wait for it.
     */
    public static final int TICKS = 44;

    /**
     * Lid opening while the player climbs in, as a fraction of the full 162.5 degrees: 60 degrees,
     * the least clearance TrashHide.begin accepts.
     */
    private static final float OPEN = 60.0F / 162.5F;

    /**
     * Keyframes of the first-person view during entry: seconds, then the x, y and z rotation in
     * degrees. The view dips towards the seat while climbing in, turns round to face out of the
     * can's front as the player sits, and comes back level as the lid closes.
     */
    public static final double[][] ROTATION = {
            {0.0, 0.0, 0.0, 0.0},
            {0.6, -30.0, 0.0, 0.0},
            {1.125, -20.0, 180.0, 0.0},
            {2.1791685, 0.0, 180.0, 0.0}
    };

    // Smoothstep of t clamped to 0..1.
    public static double ease(double t) {
        // Clamping first holds 0 before the start and 1 after the end; for example, ease(0.25) =
        // 0.15625 and ease(0.5) = 0.5.
        double x = Math.max(0.0, Math.min(1.0, t));
        return x * x * (3.0 - 2.0 * x);
    }

    /**
     * Samples keyframe rows {time, values...} at the given time, linearly between rows and held at
     * the first and last row.
     */
    public static double[] sample(double[][] keys, double time) {
        int i = 0;
        // The loop stops at the second-last row so keys[i + 1] always exists; rows need ascending
        // times, and at least two of them.
        while (i < keys.length - 2 && time >= keys[i + 1][0]) {
            i++;
        }
        // Clamping t holds the first and last rows outside their times.
        double t = Math.max(0.0, Math.min(1.0, (time - keys[i][0]) / (keys[i + 1][0] - keys[i][0])));
        // The time column is dropped from the result.
        double[] result = new double[keys[i].length - 1];
        for (int v = 0; v < result.length; v++) {
            result[v] = keys[i][v + 1] + (keys[i + 1][v + 1] - keys[i][v + 1]) * t;
        }
        return result;
    }

    /**
     * Lid opening at the given time of the entry: it moves from startLid to 60 degrees over the
     * first quarter second, stays while the player climbs in, and closes by the end of entry.
     */
    public static float lid(double seconds, float startLid) {
        // At 0 s this gives startLid, and from 0.25 s until 1.125 s it gives OPEN.
        if (seconds < 1.125) {
            return (float) (startLid + (OPEN - startLid) * ease(seconds / 0.25));
        }
        // This gives OPEN at 1.125 s and 0 at 2.1791685 s and after.
        return (float) (OPEN * (1.0 - ease((seconds - 1.125) / (2.1791685 - 1.125))));
    }

    // The first-person arms fade in over the first quarter second.
    public static double handVisibility(double seconds) {
        // Zero at the start and full from 0.25 s.
        return ease(seconds / 0.25);
    }

    // Time into the pose animation, which ends with the entry.
    public static double poseTime(double seconds) {
        // Clamped to the entry, 0 to 2.1791685 s.
        return Math.max(0.0, Math.min(2.1791685, seconds));
    }

    /**
     * How far the body has sunk below the rim, 0 to 1: it sinks while the lid closes, and peeking
     * lifts it back by the peek amount.
     */
    public static double conceal(double seconds, double peek) {
        // Zero before 1.125 s; a peek of 1 keeps the body up. For example, halfway through
        // closing, at about 1.652 s with a peek of 0.5, it is 0.5 × 0.5 = 0.25.
        return ease((seconds - 1.125) / (2.1791685 - 1.125)) * (1.0 - peek);
    }
}
