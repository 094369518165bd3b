package com.d3.horrorblocks.trashloot;

/**
 * The looting camera's path: from the eye up over the rim and down into the can, looking at the
 * contents, settled after SETTLE seconds.
 */
public final class TrashLootView {
    private static final double SETTLE = 0.58333;

    // Degrees wrapped into -180..180.
    public static double wrap(double degrees) {
        // Java's % keeps the dividend's sign, so value is within -360..360 before the shifts. 180
        // and 540 both end as -180.
        double value = degrees % 360.0;
        if (value >= 180.0) {
            value -= 360.0;
        }
        if (value < -180.0) {
            value += 360.0;
        }
        return value;
    }

    /**
     * The camera {x, y, z, yaw, pitch} at the given seconds. The box is the can's inner footprint
     * in world coordinates; the camera ends half a block above the contents, whose top is 2 + 6 *
     * fill pixels, looking down at 80 degrees with the starting yaw.
     */
    public static double[] solve(double eyeX, double eyeY, double eyeZ, double minX, double minZ, double maxX, double maxZ,
                                 int baseY, int fill, float yaw, float pitch, double seconds) {
        double t = TrashHideData.ease(seconds / SETTLE);
        double centreX = (minX + maxX) / 2;
        double centreZ = (minZ + maxZ) / 2;
        // The first half reaches a point above the middle, clear of the rim at 21 pixels.
        double[] over = {centreX, Math.max(eyeY, baseY + 21.0 / 16.0 + 0.3), centreZ};
        double[] from = t < 0.5 ? new double[]{eyeX, eyeY, eyeZ} : over;
        // Fill 0 ends 2/16 + 0.5 above the base; each fill step adds 6 pixels.
        double[] to = t < 0.5 ? over : new double[]{centreX, baseY + (2.0 + 6.0 * fill) / 16.0 + 0.5, centreZ};
        // Each half maps the eased t onto its own 0..1, while pitch follows t over the whole path.
        double step = t < 0.5 ? t * 2 : t * 2 - 1;
        return new double[]{from[0] + (to[0] - from[0]) * step, from[1] + (to[1] - from[1]) * step,
                from[2] + (to[2] - from[2]) * step, yaw, pitch + (80.0 - pitch) * t};
    }
}
