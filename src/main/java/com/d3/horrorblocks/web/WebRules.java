package com.d3.horrorblocks.web;

/** Picks a web pose from the faces around a block.
 *
 *  Support bits: 0-3 sides (order S, W, N, E), 4 ceiling, 5 floor.
 *  Kinds: 0 wall, 1 ceiling, 2 floor, 3 wall with ceiling,
 *  4 corner of two walls with ceiling. */
public final class WebRules {

    private WebRules() {
    }

    /** @return {kind, facing index}, or null if there is no support.
     *  {@code preferSide} is the preferred support bit; {@code turn} is the
     *  facing used for ceiling and floor webs. */
    public static int[] choose(int mask, int preferSide, int turn) {
        // Floor webs win only when the floor is explicitly preferred, so a wall click beside a
        // floor still gives a wall web.
        if (preferSide == 5 && (mask & 32) != 0) {
            return new int[]{2, turn};
        }
        if ((mask & 16) != 0) {
            for (int i = 0; i < 4; i++) {
                // Starting at the preferred side keeps the current corner stable when several
                // corners fit; a non-side preference scans from south.
                int side = preferSide < 4 ? Math.floorMod(preferSide + i, 4) : i;
                // Side and the side before it (side + 3) % 4 are both walls; for side 0 (south)
                // that pairs with east.
                if ((mask & (1 << side)) != 0 && (mask & (1 << (side + 3) % 4)) != 0) {
                    return new int[]{4, side};
                }
            }
            if ((mask & 15) != 0) {
                int side = preferSide < 4 && (mask & (1 << preferSide)) != 0
                        ? preferSide : Integer.numberOfTrailingZeros(mask & 15);
                return new int[]{3, side};
            }
        }
        if (preferSide == 4 && (mask & 16) != 0) {
            return new int[]{1, turn};
        }
        if (preferSide >= 0 && preferSide < 4 && (mask & (1 << preferSide)) != 0) {
            return new int[]{0, preferSide};
        }
        if ((mask & 16) != 0) {
            return new int[]{1, turn};
        }
        if ((mask & 15) != 0) {
            return new int[]{0, Integer.numberOfTrailingZeros(mask & 15)};
        }
        // Floor is the last resort, after any wall or ceiling.
        if ((mask & 32) != 0) {
            return new int[]{2, turn};
        }
        return null;
    }
}
