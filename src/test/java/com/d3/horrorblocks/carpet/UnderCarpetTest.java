/*
 * Tests placing a carpet under a block that leaves room for one, keeping its item id in
 * UnderCarpetData under that block's position, and getting it back by mining. scene() builds the
 * shared world; putUnder and lookAtCarpet drive the player. stored() reads the server-side record,
 * while UnderCarpetAccess and rendered frames show what the client sees. Each test starts its own
 * Game, so no state carries between tests.
 */
package com.d3.horrorblocks.carpet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import standin.Frame;
import standin.Game;

class UnderCarpetTest {
    private static final BlockPos STONE = new BlockPos(0, 64, 0);
    /**
     * PANE is the position the carpet gets stored under, and the position every assertion about
     * the stored id reads.
     */
    private static final BlockPos PANE = STONE.m_7494_();

    /** Stone with a glass pane on it, and the player south of them. */
    private static Game scene() {
        Game game = Game.start();
        game.set(STONE, Blocks.f_50069_.m_49966_());
        game.set(PANE, Blocks.GLASS_PANE.m_49966_());
        // This start position is also the "look away" pose used in the mining test, so a change
        // here changes that test too.
        game.moveTo(0.2, 65, 2.5, 0, 0);
        return game;
    }

    /**
     * A stack of two means one successful use leaves one and a refused use leaves two, which is
     * what the count assertions rely on.
     */
    private static void putUnder(Game game, Item carpet, BlockPos below) {
        game.hold(new ItemStack(carpet, 2));
        game.useItemOn(InteractionHand.MAIN_HAND, below, Direction.UP);
    }

    /** Looks from the south down at the carpet layer beside the pane's post. */
    private static void lookAtCarpet(Game game) {
        // The pitch of 36.87 degrees has a tangent of 0.75, so the view drops 0.75 for each block
        // it travels horizontally.
        game.moveTo(0.2, 65, 2.5, 180, 36.87F);
    }

    /**
     * Returns null where nothing is stored, which the mining tests use to detect removal.
     */
    private static String stored(Game game, BlockPos pos) {
        return UnderCarpetData.get(game.level()).at(pos);
    }

    @Test
    void carpetGoesUnderABlockThatLeavesRoom() {
        Game game = scene();
        putUnder(game, Items.WHITE_CARPET, STONE);
        assertEquals("minecraft:white_carpet", stored(game, PANE));
        assertEquals(Blocks.GLASS_PANE, game.level().m_8055_(PANE).m_60734_());
        assertEquals(1, game.player().m_21205_().m_41613_());

        // A second use on the same spot with the same colour leaves the held count at one, so
        // nothing is used up.
        game.useItemOn(InteractionHand.MAIN_HAND, STONE, Direction.UP);
        assertEquals(1, game.player().m_21205_().m_41613_());

        // A different colour replaces the stored id, and the inventory is then expected to hold
        // exactly one white carpet.
        putUnder(game, Items.RED_CARPET, STONE);
        assertEquals("minecraft:red_carpet", stored(game, PANE));
        assertEquals(1, game.player().m_150109_().count(Items.WHITE_CARPET));
    }

    @Test
    void noCarpetWhereTheBlockLeavesNoRoomOrOnASide() {
        Game game = scene();
        BlockPos slab = new BlockPos(2, 65, 0);
        game.set(slab.m_7495_(), Blocks.f_50069_.m_49966_());
        game.set(slab, Blocks.OAK_SLAB.m_49966_());
        game.set(new BlockPos(4, 64, 0), Blocks.f_50069_.m_49966_());
        game.set(new BlockPos(4, 65, 0), Blocks.f_50069_.m_49966_());
        putUnder(game, Items.WHITE_CARPET, slab.m_7495_());
        game.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(4, 64, 0), Direction.UP);
        game.useItemOn(InteractionHand.MAIN_HAND, PANE, Direction.NORTH);

        assertTrue(UnderCarpetData.get(game.level()).isEmpty());
        assertEquals(2, game.player().m_21205_().m_41613_());
    }

    @Test
    void attackingTheStoredCarpetMinesItOutAndGivesItBack() {
        Game game = scene();
        putUnder(game, Items.WHITE_CARPET, STONE);
        lookAtCarpet(game);
        game.pressAttack();
        game.tick(1);
        assertEquals("minecraft:white_carpet", stored(game, PANE));
        // A third of the way: the carpet is drawn with destroy stage 3 over it.
        assertFalse(game.renderFrame().vertices(new ResourceLocation("textures/block/destroy_stage_3.png")).isEmpty());

        game.tick(5);
        game.releaseAttack();
        assertNull(stored(game, PANE));
        assertEquals(Blocks.GLASS_PANE, game.level().m_8055_(PANE).m_60734_());
        assertEquals(2, game.player().m_150109_().count(Items.WHITE_CARPET));
    }

    @Test
    void miningStopsOnLettingGoOrLookingAwayAndCreativeTakesTheCarpetAtOnce() {
        Game game = scene();
        putUnder(game, Items.WHITE_CARPET, STONE);
        lookAtCarpet(game);
        game.pressAttack();
        game.tick(1);
        game.releaseAttack();
        game.tick(5);
        assertEquals("minecraft:white_carpet", stored(game, PANE));

        game.pressAttack();
        game.tick(1);
        game.moveTo(0.2, 65, 2.5, 0, 0);
        game.tick(5);
        game.releaseAttack();
        game.tick(1);
        assertEquals("minecraft:white_carpet", stored(game, PANE));

        game.gameMode(true);
        lookAtCarpet(game);
        game.pressAttack();
        game.releaseAttack();
        assertNull(stored(game, PANE));
        assertEquals(1, game.player().m_150109_().count(Items.WHITE_CARPET));
    }

    @Test
    void storedCarpetsReachTheClientAndAreDrawnUnderTheirBlock() {
        Game game = scene();
        putUnder(game, Items.WHITE_CARPET, STONE);
        assertTrue(UnderCarpetAccess.has(PANE));
        assertCarpetDrawnAtPane(game.renderFrame());

        // A new client world knows nothing until its player watches the chunk again.
        game.saveAndReload();
        assertEquals("minecraft:white_carpet", stored(game, PANE));
        assertCarpetDrawnAtPane(game.renderFrame());
    }

    /**
     * Every white-carpet vertex must lie in x and z from 0 to 1 and y between 64.9 and 66.1, a 0.1
     * margin around the cells at y 65.
     */
    private static void assertCarpetDrawnAtPane(Frame frame) {
        List<Frame.Vertex> drawn = frame.vertices(new ResourceLocation("minecraft", "block/white_carpet"));
        assertFalse(drawn.isEmpty());
        assertTrue(drawn.stream().allMatch(vertex -> vertex.position().x >= 0 && vertex.position().x <= 1 && vertex.position().y > 64.9
                && vertex.position().y < 66.1 && vertex.position().z >= 0 && vertex.position().z <= 1));
    }

    @Test
    void carpetWithoutRoomBecomesACarpetBlockOrDrops() {
        Game game = scene();
        BlockPos other = new BlockPos(3, 65, 0);
        game.set(other.m_7495_(), Blocks.f_50069_.m_49966_());
        game.set(other, Blocks.GLASS_PANE.m_49966_());
        putUnder(game, Items.WHITE_CARPET, STONE);
        putUnder(game, Items.WHITE_CARPET, other.m_7495_());

        game.set(PANE, Blocks.f_50016_.m_49966_());
        game.set(other, Blocks.f_50069_.m_49966_());
        game.tick(20);
        BlockState placed = game.level().m_8055_(PANE);
        assertEquals(Blocks.WHITE_CARPET, placed.m_60734_());
        assertTrue(UnderCarpetData.get(game.level()).isEmpty());
        assertTrue(game.droppedItems().stream().anyMatch(item -> item.m_32055_().m_150930_(Items.WHITE_CARPET)));
        assertFalse(UnderCarpetAccess.has(PANE));
    }

    @Test
    void carpetItemsTellOfHidingAndRemoving() {
        Game game = Game.start();
        assertEquals(List.of("block.minecraft.white_carpet", "tooltip.after_the_end_decorations.carpet.under",
                "tooltip.after_the_end_decorations.carpet.remove"), game.tooltip(new ItemStack(Items.WHITE_CARPET)).stream().map(line -> line.key()).toList());
    }
}
