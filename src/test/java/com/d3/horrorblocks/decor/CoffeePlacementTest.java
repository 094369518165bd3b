package com.d3.horrorblocks.decor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CoffeePlacementTest {
    @Test
    void eachQuarterOfTheBlockGivesItsOwnTurnAndTheMiddleCountsAsSouthEast() {
        assertEquals(0, CoffeePlacement.turn(10.5, 3.5, 10, 3));
        assertEquals(3, CoffeePlacement.turn(10.7, 3.2, 10, 3));
        assertEquals(1, CoffeePlacement.turn(10.2, 3.9, 10, 3));
        assertEquals(2, CoffeePlacement.turn(10.2, 3.2, 10, 3));
    }
}
