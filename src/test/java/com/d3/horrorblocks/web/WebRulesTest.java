package com.d3.horrorblocks.web;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class WebRulesTest {
    // Support bits: 1 south, 2 west, 4 north, 8 east, 16 ceiling, 32 floor.
    @Test
    void picksTheCornerFromThePreferredSideTheFloorOnlyWhenAskedAndNothingWithoutSupport() {
        // South, west and north walls under a ceiling: two corners fit; the scan starts at the preferred side.
        assertArrayEquals(new int[]{4, 1}, WebRules.choose(1 | 2 | 4 | 16, 1, 0));
        // Only the preferred side changed, from 1 to 2, and the second value follows it.
        assertArrayEquals(new int[]{4, 2}, WebRules.choose(1 | 2 | 4 | 16, 2, 0));
        // A floor beside a wall gives a wall web unless the floor was clicked.
        assertArrayEquals(new int[]{0, 3}, WebRules.choose(8 | 32, 0, 2));
        assertArrayEquals(new int[]{2, 2}, WebRules.choose(8 | 32, 5, 2));
        // No support bits give null.
        assertNull(WebRules.choose(0, 0, 0));
    }
}
