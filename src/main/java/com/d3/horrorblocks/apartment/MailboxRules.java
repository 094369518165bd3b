package com.d3.horrorblocks.apartment;

public final class MailboxRules {
  private static final double PRONG = 0.8489559158564006;

  // Picks door 0, 1 or 2 from a position, in bands of width 5 after the offset.
  public static int doorAt(double blockLocalX) {
    // With the offset of about 0.849, x 5.0 gives 4.151 and door 0, while x 6.0 gives 5.151 and
    // door 1.
    double wing = blockLocalX - PRONG;
    return wing < 5.0 ? 0 : (wing < 10.0 ? 1 : 2);
  }

  // Flips the bit for the given door in the mask.
  public static int toggle(int mask, int door) {
    // Door 0 flips bit 1, door 2 flips bit 4; toggling twice restores the mask.
    return mask ^ (1 << door);
  }
}
