/*
 * Tests a pile block that holds up to three cans. Adding cans raises COUNT, each slot's colour
 * comes from CansRules.color for the packed position, and the variant and pose tools change one
 * colour or the POSE. The pile's CansEntity keeps a bitmask of which slots are filled and a fall
 * value for the third can. In pose 2, taking the can that holds up the third starts a fall that
 * runs over ticks and reaches the client; putting a can back or changing the pose stops it. Cans
 * are picked by where the player looks, in sixteenths of the block and turned with the pile's
 * facing. Rendered cans are checked by vertex counts and by mapping each vertex back through the
 * pose transform.
 */
package com.d3.horrorblocks.cans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.d3.horrorblocks.tool.PoseToolFeature;
import com.d3.horrorblocks.tool.VariantToolFeature;

import net.minecraft.core.BlockPos;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import standin.Frame;
import standin.Game;

class CansBlockTest {
    /**
     * The pile sits at height 1, on a ground block that pile() places below it.
     */
    private static final BlockPos PILE = new BlockPos(0, 1, 0);

    /** A pile of cans put down and added to by the player, who looks south, so it faces north. */
    private static Game pile(int cans) {
        // Yaw 0 is the view used when no yaw is given.
        return pile(cans, 0);
    }

    /** A pile put down by the player looking the given way; it faces the player. */
    private static Game pile(int cans, float yaw) {
        Game game = Game.start();
        // The player stands inside the pile's own column; pile() clicks the ground's top once,
        // then clicks the pile cans - 1 more times.
        game.moveTo(0.5, 1, 0.5, yaw, 0);
        game.set(PILE.m_7495_(), Blocks.f_50069_.m_49966_());
        // Eight cans, so a stack is left over after placing up to three: after three, five remain.
        game.hold(new ItemStack(CansFeature.ITEM.get(), 8));
        game.useItemOn(InteractionHand.MAIN_HAND, PILE.m_7495_(), Direction.UP);
        for (int can = 1; can < cans; can++) game.useItemOn(InteractionHand.MAIN_HAND, PILE, Direction.UP);
        return game;
    }

    /** Looks straight down from above onto the point (x, z), in sixteenths of the pile's block. */
    private static void lookDownAt(Game game, double x, double z) {
        // x and z are in sixteenths, so 11 gives 0.6875; height 3 and pitch 90 look straight down
        // at the pile's top.
        game.moveTo(x / 16, 3, z / 16, 0, 90);
    }

    /** The creative player takes the can that, in pose 2, supports the third: the one at (11, 4.5). */
    private static void takeSupport(Game game) {
        game.gameMode(true);
        lookDownAt(game, 11, 4.5);
        // In creative, hitting the pile takes the one can under the look point instead of breaking
        // the whole block.
        game.attackBlock(PILE, Direction.UP);
    }

    private static BlockState state(Game game) {
        return game.level().m_8055_(PILE);
    }

    @Test
    void aPileGrowsToThreeCansColouredByPositionAndTheToolsChangeIt() {
        Game game = pile(1);
        assertEquals(1, state(game).m_61143_(CansBlock.COUNT));
        assertEquals(Direction.NORTH, state(game).m_61143_(CansBlock.f_54117_));
        game.useItemOn(InteractionHand.MAIN_HAND, PILE, Direction.UP);
        game.useItemOn(InteractionHand.MAIN_HAND, PILE, Direction.UP);
        assertEquals(3, state(game).m_61143_(CansBlock.COUNT));
        assertEquals(5, game.player().m_21205_().m_41613_());
        int[] colors = new int[3];
        for (int slot = 0; slot < 3; slot++) {
            // Slot colours depend only on the position and the slot, so this check gives the same
            // answer on every run for PILE.
            colors[slot] = state(game).m_61143_(CansBlock.colorProperty(slot));
            assertEquals(CansRules.color(PILE.m_121878_(), slot), colors[slot]);
        }

        // A click by the second can, which stands at (11, 4.5).
        game.hold(new ItemStack(VariantToolFeature.TOOL.get()));
        // Hit at x 11.5/16, z 4/16, 6/16 above the pile's floor: only slot 1's colour moves on by
        // CansRules.next, and the other two stay the same.
        game.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(11.5 / 16, 1 + 6.0 / 16, 4.0 / 16), Direction.UP, PILE, false));
        assertEquals(CansRules.next(colors[1]), state(game).m_61143_(CansBlock.colorProperty(1)));
        assertEquals(colors[0], state(game).m_61143_(CansBlock.colorProperty(0)));
        assertEquals(colors[2], state(game).m_61143_(CansBlock.colorProperty(2)));

        game.hold(new ItemStack(PoseToolFeature.TOOL.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, PILE, Direction.UP);
        // One use of the pose tool on a new pile sets POSE to 1.
        assertEquals(1, state(game).m_61143_(CansBlock.POSE));
    }

    @Test
    void takingCansOneByOne() {
        Game game = pile(3);
        game.gameMode(true);
        // Looking at (10, 11.5) takes slot 0: mask 0b110 keeps slots 1 and 2, and POSE becomes 3
        // for that pair.
        lookDownAt(game, 10, 11.5);
        game.attackBlock(PILE, Direction.UP);
        assertEquals(2, state(game).m_61143_(CansBlock.COUNT));
        assertEquals(0b110, CansBlock.entity(game.level(), PILE).mask());
        assertEquals(3, state(game).m_61143_(CansBlock.POSE));

        game.gameMode(false);
        // In survival, breaking the pile with the look on (4, 7.5) still takes only one can, slot
        // 2, and drops one item; mask 0b010 leaves slot 1.
        lookDownAt(game, 4, 7.5);
        game.breakBlock(PILE);
        assertEquals(1, state(game).m_61143_(CansBlock.COUNT));
        assertEquals(0b010, CansBlock.entity(game.level(), PILE).mask());
        assertEquals(1, game.droppedItems().size());
        // Taking the last can removes the block itself and drops a second can item.
        game.breakBlock(PILE);
        assertTrue(state(game).m_60795_());
        assertEquals(2, game.droppedItems().size());
        assertTrue(game.droppedItems().stream().allMatch(item -> item.m_32055_().m_150930_(CansFeature.ITEM.get())));
    }

    @Test
    void inPoseTwoTheThirdCanFallsWhenItsSupportIsTakenAndTheClientSeesIt() {
        Game game = pile(3);
        // Pose 2 is set directly on the state, without the pose tool.
        game.set(PILE, state(game).m_61124_(CansBlock.POSE, 2));
        // One bound of the merged outline; the final check needs it above 7/16 before the fall and
        // below 6.1/16 after it.
        double before = state(game).m_60808_(game.level(), PILE).m_83215_().f_82292_;
        takeSupport(game);
        // Taking slot 1 leaves 0b101: the first can and the third, which has lost its support.
        assertEquals(0b101, CansBlock.entity(game.level(), PILE).mask());

        // After 18 ticks the client's fall value is still short of the value it has one tick
        // later, at tick 19.
        game.tick(18);
        assertTrue(CansBlock.entity(game.clientLevel(), PILE).fall(0) < 0.91667);
        game.tick(1);
        CansEntity client = CansBlock.entity(game.clientLevel(), PILE);
        assertEquals(0.91667, client.fall(0));
        double after = state(game).m_60808_(game.level(), PILE).m_83215_().f_82292_;
        // The message prints both values if the outline fails to drop.
        assertTrue(before > 7.0 / 16 && after < 6.1 / 16, before + " then " + after);
    }

    @Test
    void aCanPutBackUnderTheFallenThirdLiftsItToLeaningAgain() {
        Game game = pile(3);
        game.set(PILE, state(game).m_61124_(CansBlock.POSE, 2));
        takeSupport(game);
        // 20 ticks lets the fall finish before a can is put back.
        game.tick(20);
        // Adding a can fills the empty slot 1, which brings the mask back to 0b111 and resets the
        // fall to -1.
        game.useItemOn(InteractionHand.MAIN_HAND, PILE, Direction.UP);
        game.tick(20);
        CansEntity cans = CansBlock.entity(game.level(), PILE);
        assertEquals(0b111, cans.mask());
        assertEquals(-1, cans.fall(0));
        // The shapes for slot 2 alone and for slot 1 alone must not intersect, so the lifted third
        // can no longer overlaps the can under it.
        List<AABB> third = CansBlock.shape(state(game), 0b100, 3, cans.fall(0)).m_83299_();
        assertTrue(CansBlock.shape(state(game), 0b010, 3, cans.fall(0)).m_83299_().stream().noneMatch(box -> third.stream().anyMatch(box::m_82381_)));
    }

    @Test
    void aTurnedPileTakesTheCanLookedAtAndTheGapLastsASaveUntilACanFillsIt() {
        Game game = pile(3, 90);
        // Yaw 90 gives an east-facing pile.
        assertEquals(Direction.EAST, state(game).m_61143_(CansBlock.f_54117_));
        game.gameMode(true);
        // The first can stands at (10, 11.5) of the unturned pile; a quarter turn puts it at (4.5, 10).
        lookDownAt(game, 4.5, 10);
        game.attackBlock(PILE, Direction.UP);
        // Save and reload come between taking the can and the checks, so the gap must last on both
        // the server and the client.
        game.saveAndReload();
        assertEquals(0b110, CansBlock.entity(game.level(), PILE).mask());
        assertEquals(0b110, CansBlock.entity(game.clientLevel(), PILE).mask());

        // Clicked where the missing can stood, the variant tool turns the nearest can still there.
        int[] colors = {state(game).m_61143_(CansBlock.colorProperty(0)), state(game).m_61143_(CansBlock.colorProperty(1))};
        game.hold(new ItemStack(VariantToolFeature.TOOL.get()));
        // Slot 0 is empty, so its colour stays the same while slot 1's moves on.
        game.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(4.5 / 16, 1 + 6.0 / 16, 10.0 / 16), Direction.UP, PILE, false));
        assertEquals(colors[0], state(game).m_61143_(CansBlock.colorProperty(0)));
        assertEquals(CansRules.next(colors[1]), state(game).m_61143_(CansBlock.colorProperty(1)));

        game.hold(new ItemStack(CansFeature.ITEM.get()));
        // Filling the gap brings back slot 0 with the colour CansRules.color gives for its
        // position.
        game.useItemOn(InteractionHand.MAIN_HAND, PILE, Direction.UP);
        assertEquals(3, state(game).m_61143_(CansBlock.COUNT));
        assertEquals(0b111, CansBlock.entity(game.level(), PILE).mask());
        assertEquals(CansRules.color(PILE.m_121878_(), 0), state(game).m_61143_(CansBlock.colorProperty(0)));
    }

    @Test
    void aFallStopsWhenThePoseChanges() {
        Game game = pile(3);
        game.set(PILE, state(game).m_61124_(CansBlock.POSE, 2));
        takeSupport(game);
        game.tick(5);
        // Five ticks in, the client already sees the fall under way.
        assertTrue(CansBlock.entity(game.clientLevel(), PILE).fall(0) > 0);

        game.hold(new ItemStack(PoseToolFeature.TOOL.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, PILE, Direction.UP);
        assertEquals(3, state(game).m_61143_(CansBlock.POSE));
        // The pose tool moves POSE from 2 to 3, and the client's fall goes back to -1.
        assertEquals(-1, CansBlock.entity(game.clientLevel(), PILE).fall(0));
    }

    @Test
    void aFrameDrawsPosedCansOneByOneTurnedToTheFacingAndShiftShowsThePoseToolLines() {
        Game game = Game.start();
        game.set(PILE.m_7495_(), Blocks.f_50069_.m_49966_());
        // Looking east, so the pile faces west: three quarter turns.
        game.moveTo(-1.5, 1, 0.5, -90, 30);
        game.hold(new ItemStack(CansFeature.ITEM.get(), 4));
        game.useItemOn(InteractionHand.MAIN_HAND, PILE.m_7495_(), Direction.UP);
        game.useItemOn(InteractionHand.MAIN_HAND, PILE, Direction.UP);
        game.useItemOn(InteractionHand.MAIN_HAND, PILE, Direction.UP);
        // A full pile of three in its default pose draws no vertices whose texture has the can
        // prefix.
        assertEquals(0, cans(game.renderFrame()));

        // The first can, at (10, 11.5) before the turn, is taken: pose 3 draws the other two.
        game.gameMode(true);
        lookDownAt(game, 11.5, 6);
        game.attackBlock(PILE, Direction.UP);
        Frame frame = game.renderFrame();
        // Two cans of 24 vertices each give 48, and each is drawn from its own base_3_ model, for
        // slots 1 and 2.
        assertEquals(48, cans(frame));
        for (int slot = 1; slot < 3; slot++) assertEquals(24, frame.vertices(model(game, "base_3_", slot)).size());

        // A can is put back and the pose tool is used; the checks below pair index 0 of the pose
        // tables with the pose_1_ models.
        game.useItemOn(InteractionHand.MAIN_HAND, PILE, Direction.UP);
        game.hold(new ItemStack(PoseToolFeature.TOOL.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, PILE, Direction.UP);
        frame = game.renderFrame();
        for (int slot = 0; slot < 3; slot++) {
            float[] origin = new float[3];
            for (int axis = 0; axis < 3; axis++) origin[axis] = (float) CansPoseData.ORIGIN[0][slot][axis] / 16;
            double[] rotation = CansPoseData.ROTATION[0][slot];
            // Builds the full transform for a can: a -270 degree turn about the block's centre for
            // the west facing, then rotations about the slot's origin in Z, Y, X order. Inverting
            // it maps each drawn vertex back into the model's own space.
            Matrix4f pose = new Matrix4f().translate(0.5F, 1, 0.5F).rotateY((float) Math.toRadians(-270)).translate(-0.5F, 0, -0.5F)
                    .translate(origin[0], origin[1], origin[2]).rotateZ((float) Math.toRadians(rotation[2]))
                    .rotateY((float) Math.toRadians(rotation[1])).rotateX((float) Math.toRadians(rotation[0]))
                    .translate(-origin[0], -origin[1], -origin[2]).invert();
            List<Frame.Vertex> can = frame.vertices(model(game, "pose_1_", slot));
            assertEquals(24, can.size());
            for (Frame.Vertex vertex : can) {
                Vector3f corner = pose.transformPosition(new Vector3f(vertex.position()));
                // Each corner, mapped back, must be at 0 or 1 on every axis within 1e-4, so a
                // wrong origin, angle or rotation order shows up here.
                for (float axis : new float[] {corner.x, corner.y, corner.z}) assertTrue(Math.abs(axis) < 1.0E-4F || Math.abs(axis - 1) < 1.0E-4F, corner + " of can " + slot);
            }
        }

        ItemStack bottles = new ItemStack(CansFeature.ITEM.get());
        // The pose tool line is missing from the tooltip until shift is held.
        assertFalse(game.tooltip(bottles).stream().anyMatch(CansBlockTest::poseToolLine));
        Screen.setShiftDown(true);
        try {
            assertTrue(game.tooltip(bottles).stream().anyMatch(CansBlockTest::poseToolLine));
        } finally {
            // Shift is reset in finally, so a failed check does not leave it held for other tests.
            Screen.setShiftDown(false);
        }
    }

    private static int cans(Frame frame) {
        // Counts every vertex in the frame whose texture path starts with the can prefix; vertices
        // with no texture are skipped.
        return (int) frame.vertices().stream().filter(vertex -> vertex.texture() != null && vertex.texture().m_135815_().startsWith("block/bottles_can_")).count();
    }

    private static ResourceLocation model(Game game, String name, int slot) {
        // Joins the prefix, the slot and that slot's current colour: slot 2 with colour 3 under
        // base_3_ gives block/bottles_can_base_3_2_3.
        return new ResourceLocation("after_the_end_decorations", "block/bottles_can_" + name + slot + "_" + state(game).m_61143_(CansBlock.colorProperty(slot)));
    }

    private static boolean poseToolLine(Component line) {
        // Matches on the translation key alone, not on the rendered text.
        return "tooltip.after_the_end_decorations.pose_tool.supported".equals(line.key());
    }
}
