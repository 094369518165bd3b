package com.d3.horrorblocks.cigar;

/**
 * The smoking loop in use ticks, shared by the server (puffs, smoke) and the client (arm, rig).
 */
public final class CigarSmoking {
	/**
	 * The place in the PERIOD-tick loop; negative ticks read as 0.
	 */
	public static double phase(int ticks) {
		// The max comes before the modulo, so negative ticks never give a negative phase.
		return Math.max(0, ticks) % CigarAnimationRig.PERIOD;
	}

	// From the counted puff at phase 43 until the dispose point at 59.
	public static boolean exhaling(int ticks) {
		double phase = phase(ticks);
		// This window is 16 ticks long.
		return phase >= 43.0D && phase < 59.0D;
	}

	/**
	 * How far the arm is raised: up over the first 4 ticks, held while the clip plays, and back
	 * down as the rig returns to rest.
	 */
	public static double draw(int ticks) {
		double phase = phase(ticks);
		// A rise over phases 0 to 4 times a fall from SMOKE_END to RETURN_END, both shaped by
		// CigarLighting.ease.
		return CigarLighting.ease(phase / 4.0D) * (1.0D - CigarLighting.ease((phase - CigarAnimationRig.SMOKE_END)
			/ (CigarAnimationRig.RETURN_END - CigarAnimationRig.SMOKE_END)));
	}

	public static double[] ember(double elapsed) {
		return CigarAnimationRig.point(elapsed, false, -14.425D);
	}
}
