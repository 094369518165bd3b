/*
 * Counts a puff at phase 43 when held, or at phases 18–42 on release, and ends the cigar at five
 * puffs.
 */
package com.d3.horrorblocks.cigar;

public final class CigarPuffs {
	public static final int MAX = 5;

	public static boolean countAt(int ticks, boolean released) {
		int phase = (int) CigarSmoking.phase(ticks);
		return released ? phase >= 18 && phase < 43 : phase == 43;
	}

	public static boolean finished(int puffs, int ticks, boolean released) {
		return puffs >= MAX && (released || CigarSmoking.phase(ticks) >= 59.0);
	}
}
