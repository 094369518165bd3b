package com.d3.horrorblocks.apartment;

/**
 * Outline boxes of the apartment mailbox facing north, indexed by the door mask (bit 0 bottom, 1
 * middle, 2 top open): the body, then each door closed or swung out. Each box is {minX, minY, minZ,
 * maxX, maxY, maxZ} in pixels.
 */
public final class MailboxGeometry {
    /**
     * Vertical hinge line of every door, at x 0 and z 9.997 (ApartmentDoorRenderer's pivots).
     */
    private static final double HINGE_Z = 0.6248125 * 16.0D;
    /**
     * Door bands as MailboxRules.doorAt splits the height: 5 pixels each, from about 0.849 up.
     */
    private static final double[] DOOR_Y = {0.8489559158564006, 5.8489559158564006, 10.848955915856401, 15.848955915856401};
    /**
     * The case, behind the one-pixel door plates.
     */
    private static final double[] BODY = {0.0D, 0.0D, HINGE_Z + 1.0D, 16.0D, 16.0D, 16.0D};
    /**
     * Eight masks by four boxes: [mask][0] is the body, [mask][1..3] the bottom, middle and top
     * doors.
     */
    public static final double[][][] BOXES = new double[8][][];

    static {
        // A closed door is a plate 16 wide and 1 deep with its front on the hinge line; an open one
        // is the box around that plate turned 25 degrees about the hinge, its free edge swung out.
        double cos = Math.cos(Math.toRadians(25.0D)), sin = Math.sin(Math.toRadians(25.0D));
        // All eight masks are built up front, so lookups never allocate.
        for (int mask = 0; mask < 8; mask++) {
            BOXES[mask] = new double[4][];
            // Every mask shares this one BODY array, so writing into it changes all eight.
            BOXES[mask][0] = BODY;
            // For an open door, sin 25° ≈ 0.423 and cos ≈ 0.906, so x runs 0 to about 14.93 and z
            // runs from about 3.24 to 10.90.
            for (int door = 0; door < 3; door++)
                BOXES[mask][door + 1] = (mask & 1 << door) != 0
                        ? new double[] {0.0D, DOOR_Y[door], HINGE_Z - 16.0D * sin, 16.0D * cos + sin, DOOR_Y[door + 1], HINGE_Z + cos}
                        : new double[] {0.0D, DOOR_Y[door], HINGE_Z, 16.0D, DOOR_Y[door + 1], HINGE_Z + 1.0D};
        }
    }

    private MailboxGeometry() {
    }
}
