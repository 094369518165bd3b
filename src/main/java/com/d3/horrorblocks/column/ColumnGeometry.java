package com.d3.horrorblocks.column;

/**
 * The quartz column in pixels: BOXES are unioned into its shape, OUTLINE holds the segments its
 * highlight draws, {x1, y1, z1, x2, y2, z2}, none of zero length.
 */
public final class ColumnGeometry {
	/** One shaft, four pixels in from each side, the full block high. */
	public static final double[][] BOXES = {{4, 0, 4, 12, 16, 12}};

	/** The twelve edges of the shaft: four round the bottom, four round the top, four upright. */
	public static final double[][] OUTLINE = {
			{4, 0, 4, 12, 0, 4}, {12, 0, 4, 12, 0, 12}, {12, 0, 12, 4, 0, 12}, {4, 0, 12, 4, 0, 4},
			{4, 16, 4, 12, 16, 4}, {12, 16, 4, 12, 16, 12}, {12, 16, 12, 4, 16, 12}, {4, 16, 12, 4, 16, 4},
			{4, 0, 4, 4, 16, 4}, {12, 0, 4, 12, 16, 4}, {12, 0, 12, 12, 16, 12}, {4, 0, 12, 4, 16, 12}
	};

	/**
	 * Holds only tables; changing the shaft in BOXES means moving all twelve OUTLINE segments to
	 * match.
	 */
	private ColumnGeometry() {
	}
}
