package com.d3.horrorblocks.trashloot;

/**
 * Which rim side a hidden player's palms hold, and where. Sides are numbered as in
 * TrashHideGeometry; bounds are the can's inner footprint in world coordinates.
 */
public final class TrashHideGrip {
    // The head's turn from the yaw stored when the player sat down, in -180..180 degrees.
    public static double deltaYaw(float yaw, float stored) {
        return TrashLootView.wrap(yaw - stored);
    }

    /**
     * The side looked at, counted from the entry side; the side held now is kept until the look
     * is more than 60 degrees off it.
     */
    public static int turnSide(int facing, double yaw, int current) {
        // steps is how many quarter turns the held side lies from the entry side. yaw is the turn
        // from the stored yaw, as from deltaYaw.
        int steps = Math.floorMod(current - facing, 4);
        if (Math.abs(TrashLootView.wrap(yaw - 90.0 * steps)) <= 60.0) {
            return current;
        }
        // Nearest quarter turn. For example, yaw 70 with the entry side held is more than 60 off,
        // so round(70 / 90) = 1 gives facing + 1.
        return Math.floorMod(facing + (int) Math.round(TrashLootView.wrap(yaw) / 90.0), 4);
    }

    /**
     * As turnSide, but an end wall of the large can further than 0.75 blocks from the player is
     * out of reach, and then the held side is kept.
     */
    public static int largeSide(int facing, double yaw, int current, double x, double z, double[] bounds, boolean widthX) {
        int side = turnSide(facing, yaw, current);
        // Sides 1 and 3 are the walls across x, so with widthX those are the ends.
        boolean end = widthX == (side % 2 == 1);
        double reach = side == 0 ? bounds[5] - z : side == 1 ? x - bounds[0] : side == 2 ? z - bounds[2] : bounds[3] - x;
        return end && reach > 0.75 ? current : side;
    }

    /**
     * The palm on the rim of the given side, 21 pixels up, 0.2 blocks to the hand's side of the
     * player while they face that wall.
     */
    public static double[] palm(int side, boolean left, double x, double z, int baseY, double[] bounds) {
        double angle = Math.toRadians(90.0 * side);
        double along = left ? 0.2 : -0.2;
        // A wall across x fixes the palm's x at that wall; on the other walls x moves 0.2 along
        // the wall and stays inside the footprint. The same holds for z.
        double palmX = side == 1 ? bounds[0] : side == 3 ? bounds[3]
                : Math.max(bounds[0], Math.min(bounds[3], x + Math.cos(angle) * along));
        double palmZ = side == 0 ? bounds[5] : side == 2 ? bounds[2]
                : Math.max(bounds[2], Math.min(bounds[5], z + Math.sin(angle) * along));
        return new double[]{palmX, baseY + 21.0 / 16.0, palmZ};
    }
}
