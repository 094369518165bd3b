/*
 * Provides the lighting timeline. Game ticks are slowed by 1.6 into source ticks, and smoothstep
 * ramps give the reveal, approach, flame and ignition points. For example, reveal eases in over
 * 6.4 game ticks and fades out between 38.4 and 48, which matches END.
 */
package com.d3.horrorblocks.cigar;

public final class CigarLighting {
	public static final int IGNITE = 29;
	public static final int END = 48;
	public static final float YAW = -55.0F;

	public static double sourceTicks(double time) { return time / 1.6D; }
	public static double clamp(double value) { return Math.max(0.0D, Math.min(1.0D, value)); }
	public static double ease(double value) {
		double x = clamp(value);
		// This is the smoothstep curve, with a clamped input: 0.5 maps to 0.5 and 0.25 maps to
		// 0.15625.
		return x * x * (3.0D - 2.0D * x);
	}
	public static double mix(double a, double b, double t) { return a + (b - a) * t; }

	public static boolean flame(double elapsed) {
		double time = sourceTicks(elapsed);
		return time >= 14.0D && time < 23.0D;
	}

	public static boolean ignite(int elapsed) { return elapsed >= IGNITE; }
	public static double cap(double elapsed) { return clamp(CigarAnimationRig.lidOpening(elapsed)); }

	public static double reveal(double elapsed) {
		double time = sourceTicks(elapsed);
		return ease(time / 4.0D) * (1.0D - ease((time - 24.0D) / 6.0D));
	}

	public static double approach(double elapsed) {
		double time = sourceTicks(elapsed);
		// This rises over source ticks 4–14 (game ticks 6.4–22.4), which is just as the flame
		// window opens.
		return ease((time - 4.0D) / 10.0D) * (1.0D - ease((time - 24.0D) / 6.0D));
	}

	public static double[] mouth(double elapsed) {
		return CigarAnimationRig.point(elapsed, true, 14.0D);
	}

	public static double[] cigarPoint(double elapsed, double z) {
		return CigarAnimationRig.point(elapsed, true, z);
	}

	public static double[] ember(double elapsed) {
		return CigarAnimationRig.point(elapsed, true, -14.425D);
	}

	public static double[] grip(double elapsed) {
		return CigarAnimationRig.point(elapsed, true, 10.0D);
	}
}
