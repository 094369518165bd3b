package com.d3.horrorblocks.largetrash;

/**
 * The large can's visual outline in pixels over the whole footprint, authored facing south: x 0 to
 * 32 over both columns, y 0 to 32 over both rows. Each row: min x/y/z, max x/y/z, and 1 for the lid
 * boxes, which rest closed on the rim and swing about the hinge at y 21, z 1.
 */
public final class LargeTrashGeometry {
  /**
   * Walls and floor are one pixel thick; the lid overhangs by half a pixel at each side and 0.425
   * at the front.
   */
  public static final double[][] BOXES = {
      {1, 0, 1, 2, 21, 15, 0},
      {30, 0, 1, 31, 21, 15, 0},
      {2, 0, 1, 30, 21, 2, 0},
      {2, 0, 14, 30, 21, 15, 0},
      {1, 0, 1, 31, 2, 15, 0},
      {0.5, 21, 1, 31.5, 22.65, 15.425, 1}
  };
}
