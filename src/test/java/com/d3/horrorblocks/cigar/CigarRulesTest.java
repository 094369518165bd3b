/*
 * Checks edge rules of CigarItem and CigarDisposal: the tick a release starts to count a puff, the
 * stored puff count being read within a range, what switching slots ends, and the third-person
 * angle of the lighter. It uses CigarTest.holdCigar and CigarTest.held to set up and read the
 * main-hand stack.
 */
package com.d3.horrorblocks.cigar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import org.junit.jupiter.api.Test;
import org.joml.Vector3f;
import standin.Frame;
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

    @Test
    void thirdPersonLighterIsTurnedByYawInTheLeftHand() {
        Game game = Game.start();
        game.view(false);
        CigarTest.holdCigar(game, -1);
        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(10);
        Frame frame = game.renderFrame();
        // The left arm is the third part drawn; each box starts with its bottom face, whose second and third corners run along x.
        List<Frame.Vertex> arm = frame.vertices(RenderType.m_110458_(game.clientPlayer().m_108560_())).subList(48, 72);
        List<Frame.Vertex> body = frame.vertices(new ResourceLocation(CigarTest.MOD, "block/cigar_lighter_body"));
        Vector3f armX = new Vector3f(arm.get(2).position()).sub(arm.get(1).position()).normalize();
        Vector3f bodyX = new Vector3f(body.get(2).position()).sub(body.get(1).position()).normalize();
        // Turned -90 about x and 180 about y into the hand, then YAW about y: the x axes meet at 180 + YAW degrees.
        assertEquals(-Math.cos(Math.toRadians(CigarLighting.YAW)), armX.dot(bodyX), 1.0E-4);
    }
}
