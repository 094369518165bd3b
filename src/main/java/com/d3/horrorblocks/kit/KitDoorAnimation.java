/*
 * Shared constants for the kit door swing: its full angle, its length in ticks, and the hinge
 * point in block units.
 */
package com.d3.horrorblocks.kit;

public final class KitDoorAnimation {
    public static final float ANGLE = 87.5f;
    public static final float TICKS = 10;
    public static final double X = 0.278125;
    public static final double Y = 0.3796875;
    public static final double Z = 0.84765625;

    public static float progress(float from, boolean open, double ticks) {
        // Progress moves from "from" toward 1 when opening or toward 0 when closing, and is
        // clamped to 0..1. For example, opening from 0.3 after 4 ticks gives 0.7, and negative
        // ticks count as zero.
        return Math.max(0, Math.min(1, from + (open ? 1 : -1) * (float) Math.max(0, ticks) / TICKS));
    }
}
