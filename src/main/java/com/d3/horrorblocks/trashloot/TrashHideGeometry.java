package com.d3.horrorblocks.trashloot;

/**
 * Where a hiding player enters, sits, slides and looks. Sides are numbered as TrashBlock.turn
 * numbers directions: 0 south, 1 west, 2 north, 3 east. Runs on both sides and uses no client
 * classes.
 */
public final class TrashHideGeometry {
    /**
     * Players hidden in one can keep their centres this far apart along it, about a player's
     * width.
     */
    private static final double GAP = 0.6;

    /**
     * The side of the outer box {minX, minY, minZ, maxX, maxY, maxZ} the player stands at, or -1
     * when they are not on the can's floor level, not within 1.5 blocks of it, or at the blocked
     * side, where the lid's hinge is.
     */
    public static int entry(double[] bounds, double x, double y, double z, int baseY, int blocked) {
        if (Math.abs(y - baseY) > 0.5) {
            return -1;
        }
        // How far the point lies past each face, indexed by side: past maxZ (south), below minX
        // (west), below minZ (north), past maxX (east). The largest gives the side faced.
        double[] out = {z - bounds[5], bounds[0] - x, bounds[2] - z, x - bounds[3]};
        int side = 0;
        for (int i = 1; i < 4; i++) {
            if (out[i] > out[side]) {
                side = i;
            }
        }
        // A negative largest value means the point is inside the box on every axis, so there is no
        // side to enter from.
        return out[side] < 0.0 || out[side] > 1.5 || side == blocked ? -1 : side;
    }

    // The seat coordinate on one axis: the player's own, kept half a player's width inside the shell.
    public static double seat(double value, double min, double max) {
        // A shell narrower than a player's width (0.6) has no room to keep the 0.3 margin, so the
        // seat goes to its middle.
        if (max - min < 2 * 0.3) {
            return (min + max) / 2;
        }
        return Math.max(min + 0.3, Math.min(max - 0.3, value));
    }

    /**
     * The place nearest wanted within min..max that keeps GAP from every taken place, or NaN when
     * there is none.
     */
    public static double freeSeat(double wanted, double min, double max, double[] taken) {
        // The nearest free place is either the clamped wish or a spot exactly GAP beside a taken
        // one. For example, wanted 0.5, taken {0.5}, range 0..2 gives candidates 0.5, -0.1 and
        // 1.1: 0.5 is taken and -0.1 is out of range, so 1.1 wins.
        double[] candidates = new double[taken.length * 2 + 1];
        candidates[0] = Math.max(min, Math.min(max, wanted));
        for (int i = 0; i < taken.length; i++) {
            candidates[2 * i + 1] = taken[i] - GAP;
            candidates[2 * i + 2] = taken[i] + GAP;
        }
        double best = Double.NaN;
        for (double candidate : candidates) {
            // The 1.0E-9 slack lets a candidate exactly at a range end or exactly GAP from another
            // pass despite rounding.
            boolean free = candidate >= min - 1.0E-9 && candidate <= max + 1.0E-9;
            for (double other : taken) {
                free &= Math.abs(candidate - other) >= GAP - 1.0E-9;
            }
            if (free && (Double.isNaN(best) || Math.abs(candidate - wanted) < Math.abs(best - wanted))) {
                best = candidate;
            }
        }
        return best;
    }

    /**
     * Moves from current towards desired within min..max, stopping GAP short of any taken place
     * in the way; moving away from one is always allowed.
     */
    public static double slide(double current, double desired, double min, double max, double[] taken) {
        double next = Math.max(min, Math.min(max, desired));
        for (double other : taken) {
            // Only places ahead in the direction of motion limit it. The outer max keeps a player
            // already closer than GAP from being pushed backwards.
            if (other >= current && next > current) {
                next = Math.max(current, Math.min(next, other - GAP));
            }
            if (other <= current && next < current) {
                next = Math.min(current, Math.max(next, other + GAP));
            }
        }
        return next;
    }

    // The yaw of a player at this side looking into the can; for example side 0, south, gives 180.
    public static double yaw(int side) {
        // Side 1 gives 270, side 2 gives 0, side 3 gives 90.
        return (180.0 + 90.0 * side) % 360.0;
    }

    /**
     * Movement along the can's long axis from the forward and left input at the given yaw, the
     * way vanilla turns input into motion, clamped to -1..1.
     */
    public static double lateral(double yaw, float forward, float left, boolean alongX) {
        double radians = Math.toRadians(yaw);
        double value = alongX ? left * Math.cos(radians) - forward * Math.sin(radians)
                : forward * Math.cos(radians) + left * Math.sin(radians);
        return Math.max(-1.0, Math.min(1.0, value));
    }

    /**
     * The third-person pivot and angles {x, y, z, yaw, pitch}: 1.5 blocks above the hidden
     * player, looking as the player does, or back at them for the front view.
     */
    public static double[] thirdPerson(double x, double y, double z, float yaw, float pitch, boolean front) {
        return new double[]{x, y + 1.5, z, front ? yaw + 180.0 : yaw, front ? -pitch : pitch};
    }

    /**
     * The first-person camera during entry {x, y, z}: from the eye where the player stood up over
     * the rim, then down to the seated eye, 0.93 above the seat at 0.126, by 1.125 s.
     */
    public static double[] camera(double seconds, double seatX, int baseY, double seatZ, int side,
                                  double originX, double originY, double originZ) {
        double[] over = {(originX + seatX) / 2, baseY + 1.9, (originZ + seatZ) / 2};
        double[] from = seconds < 0.5625 ? new double[]{originX, originY, originZ} : over;
        double[] to = seconds < 0.5625 ? over : new double[]{seatX, baseY + 0.126 + 0.93, seatZ};
        double t = TrashHideData.ease(seconds < 0.5625 ? seconds / 0.5625 : (seconds - 0.5625) / 0.5625);
        return new double[]{from[0] + (to[0] - from[0]) * t, from[1] + (to[1] - from[1]) * t, from[2] + (to[2] - from[2]) * t};
    }
}
