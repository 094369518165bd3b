/*
 * Holds the tick timeline and tolerances shared by the bottle action and its rendering.
 */
package com.d3.horrorblocks.bottle;

public final class BottleBreakRules {
    public static final int LEAD = 4;
    public static final int TOSS = 7;
    public static final int SWING = 20;
    public static final int IMPACT = 29;
    public static final int RECOVER = 31;
    public static final int END = 39;
    /**
     * Rim width in block units; nearLow and nearHigh also accept points up to 0.001 past the
     * bound.
     */
    public static final double EDGE = 0.1875;
    public static final float DAMAGE = 3.0F;
    public static final float SPEED = 20.0F / 6.25F;

    public static boolean nearLow(double point, double edge) {
        return point >= edge - 1.0E-3 && point <= edge + EDGE;
    }

    public static boolean nearHigh(double point, double edge) {
        return point <= edge + 1.0E-3 && point >= edge - EDGE;
    }

    public static double ease(double t) {
        double x = Math.max(0.0, Math.min(1.0, t));
        // Clamped smoothstep: ease(0.25) = 0.0625 × 2.5 = 0.15625, ease(0.5) = 0.5, inputs outside
        // 0 to 1 give 0 or 1.
        return x * x * (3.0 - 2.0 * x);
    }

    public static boolean impact(long tick) {
        // With IMPACT 29 and END 39, ticks 29 to 38 count as impact.
        return tick >= IMPACT && tick < END;
    }
}
