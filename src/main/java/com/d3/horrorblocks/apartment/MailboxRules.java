package com.d3.horrorblocks.apartment;

public final class MailboxRules {
  private static final double DOOR_BOTTOM = 0.8489559158564006;

  // Picks door 0, 1 or 2 from a height, in bands of width 5 after the offset.
  public static int doorAt(double height) {
    // With the offset of about 0.849, height 5.0 gives 4.151 and door 0, while height 6.0 gives
    // 5.151 and door 1.
    double aboveBottom = height - DOOR_BOTTOM;
    return aboveBottom < 5.0 ? 0 : (aboveBottom < 10.0 ? 1 : 2);
  }

  // Flips the bit for the given door in the mask.
  public static int toggle(int mask, int door) {
    // Door 0 flips bit 1, door 2 flips bit 4; toggling twice restores the mask.
    return mask ^ (1 << door);
  }
}
