/*
 * Drives the bottle and the broken bottle through placement, pickup, attacks, a held use that
 * smashes a bottle on a ledge edge, and rendering. ledge() builds the shared scene: a block at
 * LEDGE with open space to the south, and the player standing south of it looking at EDGE. The
 * smash is counted in ticks: it needs a long enough held use on the open edge of a block of an
 * accepted kind. Switching slots, walking away or filling the space past the edge cancels it,
 * while swapping hands moves it to the off hand. The frame checks read vertex positions, HUD text
 * keys and the arm's pitch.
 */
package com.d3.horrorblocks.bottle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import standin.Frame;
import standin.Game;

class BottleTest {
    private static final BlockPos LEDGE = new BlockPos(0, 0, 0);
    private static final BlockPos ABOVE = LEDGE.m_7494_();
    /**
     * First HUD line in both the idle hint and the pickup hint.
     */
    private static final String KEY = "hint.after_the_end_decorations.bottle.key";
    // On top of the ledge, near its south edge, past which there is open space.
    private static final BlockHitResult EDGE = new BlockHitResult(new Vec3(0.5, 1.0, 0.9), Direction.UP, LEDGE, false);

    /** A stone ledge, and the player south of it looking at the edge, holding the mod's item. */
    private static Game ledge(String id, int count) {
        Game game = Game.start();
        game.set(LEDGE, Blocks.f_50069_.m_49966_());
        // This spot and view feed the distances checked in the frame test, so moving it changes
        // those expected numbers.
        game.moveTo(0.5, 1.0, 2.43, 180.0F, 45.0F);
        game.hold(new ItemStack(Game.item("after_the_end_decorations:" + id), count));
        return game;
    }

    /**
     * Counts over the whole inventory, not just the held stack.
     */
    private static int count(Game game, String id) {
        return game.player().m_150109_().count(Game.item("after_the_end_decorations:" + id));
    }

    @Test
    void bottlePlacesFacingThePlayerAndRightClickTakesItBack() {
        Game game = ledge("bottle", 1);
        game.useItemOn(InteractionHand.MAIN_HAND, LEDGE, Direction.UP);
        assertEquals(Direction.SOUTH, game.level().m_8055_(ABOVE).m_61143_(HorizontalDirectionalBlock.f_54117_));
        assertEquals(0, count(game, "bottle"));

        // A click on the placed bottle removes it and returns the one item.
        game.useItemOn(InteractionHand.MAIN_HAND, ABOVE, Direction.UP);
        assertTrue(game.level().m_8055_(ABOVE).m_60795_());
        assertEquals(1, count(game, "bottle"));
    }

    @Test
    void pickingUpWithAFullInventoryDropsTheBottle() {
        Game game = ledge("bottle", 1);
        game.useItemOn(InteractionHand.MAIN_HAND, LEDGE, Direction.UP);
        // All 36 main slots get full stacks of another item, so the returned bottle has no room
        // and must drop into the world as the only item.
        for (int slot = 0; slot < 36; slot++) game.player().m_150109_().m_6836_(slot, new ItemStack(Items.f_42026_, 64));
        game.useItemOn(InteractionHand.MAIN_HAND, ABOVE, Direction.UP);
        assertTrue(game.level().m_8055_(ABOVE).m_60795_());
        assertEquals(List.of(BottleFeature.ITEM.get()), game.droppedItems().stream().map(item -> item.m_32055_().m_41720_()).toList());
    }

    @Test
    void holdingUseOnALedgeBreaksOneBottleAtTheImpactTick() {
        Game game = ledge("bottle", 2);
        ServerPlayer target = new ServerPlayer(game.level());
        // 28 ticks of held use is one short of the impact, so the attack on a player and the
        // creative hit on the ledge below must change nothing yet.
        game.holdUse(EDGE, 28);
        game.attack(target);
        game.gameMode(true);
        game.attackBlock(LEDGE, Direction.UP);
        assertTrue(game.level().m_8055_(LEDGE).m_60713_(Blocks.f_50069_));
        assertEquals(2, count(game, "bottle"));
        assertTrue(game.level().m_8055_(ABOVE).m_60795_());
        // 20 is the target's health before any hit, so the attack made during the held use did no
        // damage.
        assertEquals(20.0F, target.health());

        // One more tick, 29 in all, reaches the impact: the held stack becomes a broken bottle and
        // one of the two bottles is gone.
        game.tick(1);
        assertTrue(game.player().m_21205_().m_150930_(BottleFeature.BROKEN.get()));
        assertEquals(1, count(game, "bottle"));
        assertEquals(List.of(SoundEvents.f_11983_), game.level().sounds());
        var particles = game.level().particles().get(0);
        assertTrue(((ItemParticleOption) particles.options()).stack().m_150930_(BottleFeature.ITEM.get()));
        // Exactly one particle burst of 18, textured with the unbroken bottle item.
        assertEquals(18, particles.count());
        // Ten ticks later, exactly one broken bottle is in the inventory.
        game.tick(10);
        assertEquals(1, count(game, "broken_bottle"));
    }

    @Test
    void brokenBottleHitsForTwoMoreAndWearsOutAfterTwentyHits() {
        Game game = ledge("broken_bottle", 1);
        ServerPlayer target = new ServerPlayer(game.level());
        // The first hit takes the target from 20 to 17 and sets the stack's damage to 1.
        game.attack(target);
        assertEquals(17.0F, target.health());
        assertEquals(1, game.player().m_21205_().m_41783_().m_128451_("Damage"));
        // Each hit uses a new target, so the 20 hits wear out the stack whatever the targets'
        // health.
        for (int hit = 1; hit < 20; hit++) game.attack(new ServerPlayer(game.level()));
        assertTrue(game.player().m_21205_().m_41619_());
    }

    /** The middle of the bottle drawn in first person, in the camera's view. */
    private static Vector3f bottle(Frame frame, String id) {
        // Averages the 24 vertices of the drawn item model; any other vertex count fails the check
        // first.
        Vector3f sum = new Vector3f();
        List<Frame.Vertex> drawn = frame.vertices(new ResourceLocation("after_the_end_decorations", "item/" + id));
        assertEquals(24, drawn.size());
        drawn.forEach(vertex -> sum.add(vertex.position()));
        return sum.div(24);
    }

    private static List<String> hud(Frame frame) {
        // Keeps only text entries and returns their translation keys in drawing order.
        return frame.gui().drawn().stream().filter(drawn -> drawn instanceof GuiGraphics.Text).map(text -> ((GuiGraphics.Text) text).text().key()).toList();
    }

    private static float armPitch(Game game) {
        // Reads the pitch left in the player renderer's model, so it reflects whatever frame was
        // drawn last.
        return ((PlayerRenderer) Minecraft.m_91087_().m_91290_().m_114382_(game.clientPlayer())).m_7200_().f_102811_.f_104203_;
    }

    @Test
    void frameDrawsTheBottleSwingingAndBreakingTheArmPoseAndTheHint() {
        Game game = ledge("bottle", 1);
        Frame idle = game.renderFrame();
        // While idle with a bottle, the HUD shows the key line and the break hint.
        assertEquals(List.of(KEY, "hint.after_the_end_decorations.bottle.break"), hud(idle));
        // The player's own skin is drawn in first person, and the arm starts at pitch 0.
        assertFalse(idle.vertices(RenderType.m_110446_(game.clientPlayer().m_108560_())).isEmpty());
        assertEquals(0.0F, armPitch(game));
        game.attack(new ServerPlayer(game.level()));
        game.tick(2);
        // Two ticks into the attack, the bottle's centre has moved left by more than 0.3 in camera
        // space.
        assertTrue(bottle(game.renderFrame(), "bottle").x < bottle(idle, "bottle").x - 0.3F);

        game.tick(4);
        // The held use starts here; 11 ticks later the bottle is raised more than 0.2 and the hint
        // is hidden.
        game.useItemOn(InteractionHand.MAIN_HAND, EDGE);
        game.tick(11);
        Frame raised = game.renderFrame();
        assertTrue(bottle(raised, "bottle").y > bottle(idle, "bottle").y + 0.2F);
        assertTrue(hud(raised).isEmpty());
        float raisedArm = armPitch(game);
        // 11 + 18 = 29 ticks after the use started, which is the impact tick, when the drawn model
        // has become the broken bottle.
        game.tick(18);
        // At impact the bottle's foot, 0.2625 below its middle, is on the edge, straight ahead 2.164 away.
        assertEquals(0.2625F, bottle(game.renderFrame(), "broken_bottle").distance(0.0F, 0.0F, -2.164F), 1.0E-3F);
        // At impact the arm pitch has dropped by more than 1 from its raised value.
        assertTrue(armPitch(game) < raisedArm - 1.0F);

        game.tick(20);
        // A bottle placed above the ledge, with the player moved closer, switches the second hint
        // line to pickup.
        game.set(ABOVE, BottleFeature.BOTTLE.get().m_49966_());
        game.moveTo(0.5, 1.0, 1.78, 180.0F, 45.0F);
        assertEquals(List.of(KEY, "hint.after_the_end_decorations.bottle.pickup"), hud(game.renderFrame()));
    }

    @Test
    void breakNeedsAnOpenEdgeOfAListedSturdyBlock() {
        // The middle of the top, an edge with a block past it, and the edge of a block of no listed kind.
        Game middle = ledge("bottle", 1);
        // 30 ticks is past the 29-tick impact, so any of the three cases would have broken by then
        // if it were allowed.
        middle.holdUse(new BlockHitResult(new Vec3(0.5, 1.0, 0.5), Direction.UP, LEDGE, false), 30);
        Game closed = ledge("bottle", 1);
        closed.set(LEDGE.m_7918_(0, 0, 1), Blocks.f_50069_.m_49966_());
        closed.holdUse(EDGE, 30);
        Game slab = ledge("bottle", 1);
        // The slab's top is at y 0.5, so its hit point is lowered to match.
        slab.set(LEDGE, Blocks.OAK_SLAB.m_49966_());
        slab.holdUse(new BlockHitResult(new Vec3(0.5, 0.5, 0.9), Direction.UP, LEDGE, false), 30);
        for (Game game : List.of(middle, closed, slab)) {
            assertEquals(0, count(game, "broken_bottle"));
            assertFalse(game.level().sounds().contains(SoundEvents.f_11983_));
        }
    }

    @Test
    void switchingSlotWalkingAwayOrTheEdgeGoingCancelsTheBreak() {
        Game switched = ledge("bottle", 1);
        // Each case starts a held use at EDGE, then breaks one condition: a slot change and back,
        // a move far away, or a block set past the edge.
        switched.useItemOn(InteractionHand.MAIN_HAND, EDGE);
        switched.tick(10);
        switched.selectSlot(1);
        switched.tick(1);
        switched.selectSlot(0);
        Game walked = ledge("bottle", 1);
        walked.useItemOn(InteractionHand.MAIN_HAND, EDGE);
        walked.moveTo(0.5, 1.0, 12.0, 180.0F, 0.0F);
        Game filled = ledge("bottle", 1);
        filled.useItemOn(InteractionHand.MAIN_HAND, EDGE);
        filled.set(LEDGE.m_7918_(0, 0, 1), Blocks.f_50069_.m_49966_());
        for (Game game : List.of(switched, walked, filled)) {
            game.tick(30);
            // In every case the bottle is still there after 30 ticks, past the impact tick.
            assertEquals(1, count(game, "bottle"));
            assertFalse(game.player().m_150109_().m_8020_(0).m_41782_());
        }
    }

    @Test
    void swappingHandsCarriesTheBreakToTheOffHand() {
        Game game = ledge("bottle", 1);
        game.useItemOn(InteractionHand.MAIN_HAND, EDGE);
        game.swapHands();
        // 29 ticks: the impact still happens, but the broken bottle lands in the off hand and the
        // main hand is left empty.
        game.tick(29);
        assertTrue(game.player().m_21206_().m_150930_(BottleFeature.BROKEN.get()));
        assertTrue(game.player().m_21205_().m_41619_());
    }
}
