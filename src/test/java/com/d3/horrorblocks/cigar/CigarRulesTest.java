package com.d3.horrorblocks.cigar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.InteractionHand;
import org.junit.jupiter.api.Test;
import standin.Game;

class CigarRulesTest {
    @Test
    void releaseCountsAPuffFromPhase18Only() {
        Game game = Game.start();
        CigarTest.holdCigar(game, 0);
        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(17);
        game.releaseUse();
        assertEquals(0, CigarItem.puffs(CigarTest.held(game)));
        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(18);
        game.releaseUse();
        assertEquals(1, CigarItem.puffs(CigarTest.held(game)));
    }

    @Test
    void switchingAwayEndsLightingAndCancelsDisposal() {
        Game game = Game.start();
        CigarTest.holdCigar(game, -1);
        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(10);
        game.selectSlot(1);
        game.tick(1);
        game.selectSlot(0);
        assertFalse(CigarItem.isLighting(CigarTest.held(game)) || CigarItem.isLit(CigarTest.held(game)));

        CigarTest.holdCigar(game, 5);
        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(5);
        game.selectSlot(1);
        game.tick(1);
        game.selectSlot(0);
        assertFalse(CigarDisposal.active(CigarTest.held(game)));
        assertTrue(CigarItem.isLit(CigarTest.held(game)));
        assertEquals(1, CigarTest.held(game).m_41613_());
    }

    @Test
    void storedPuffsReadWithinZeroToFive() {
        Game game = Game.start();
        CigarTest.holdCigar(game, 9);
        game.useItem(InteractionHand.MAIN_HAND);
        assertTrue(CigarDisposal.active(CigarTest.held(game)));

        CigarTest.holdCigar(game, 0).m_41784_().m_128405_("Puffs", -4);
        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(18);
        game.releaseUse();
        assertEquals(1, CigarItem.puffs(CigarTest.held(game)));
    }
}
