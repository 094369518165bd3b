/*
 * Checks the barricade choice flow. Boards laid in the X of a crafting grid show a preview, and
 * clicking the preview turns the boards into credit, which is paid out as window barricades on the
 * next tick. craft fills hotbar slots with board stacks, opens a crafting table, moves each stack
 * into grid slots 1, 3, 5, 7 and 9, and clicks the result. Other tests cover credit at login and
 * on respawn, variant barricade items turning into the base item, and the ChoiceRules arithmetic.
 */
package com.d3.horrorblocks.crafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.d3.horrorblocks.registry.BarricadeRegistration;
import com.d3.horrorblocks.registry.BarricadeRegistration2;
import com.d3.horrorblocks.registry.BarricadeRegistration3;
import com.d3.horrorblocks.registry.BoardRegistration;

import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Game;

class BarricadeChoiceTest {
    /** Boards in the hotbar, moved into the X of a crafting table, then the result clicked. */
    private static Game craft(int... counts) {
        Game game = Game.start();
        for (int slot = 0; slot < counts.length; slot++)
            game.player().m_150109_().m_6836_(slot, new ItemStack(BoardRegistration.BOARD.get(), counts[slot]));
        game.openCraftingTable();
        for (int slot = 0; slot < counts.length; slot++) {
            // In the crafting menu, slot 37 + n is hotbar slot n, and slot 1 + n * 2 places the
            // five stacks on the grid's corners and centre.
            game.clickSlot(37 + slot);
            game.clickSlot(1 + slot * 2);
        }
        assertTrue(game.player().f_36096_.m_38853_(0).m_7993_().m_150930_(BarricadeChoice.PREVIEW.get()));
        game.clickSlot(0);
        return game;
    }

    @Test
    void boardsInTheXAreReservedAndPaidAsBarricadesNextTick() {
        Game game = craft(3, 5, 4, 6, 3);
        // Counts 3, 5, 4, 6 and 3 allow a batch of 3, the smallest stack, and three batches of
        // five boards give credit 15.
        assertEquals(15, BarricadeChoice.credit(game.player()));
        assertTrue(game.player().f_36096_.m_142621_().m_41619_());
        // What is left is each stack minus 3, that is 0 + 2 + 1 + 3 + 0, counted across the
        // inventory and the grid.
        assertEquals(2 + 1 + 3, game.player().m_150109_().count(BoardRegistration.BOARD.get())
                + countGrid(game));
        assertFalse(game.player().f_36096_.m_38853_(0).m_6657_());

        game.tick(1);
        // On the next tick the credit of 15 is paid as 3 barricades and drops to 0.
        assertEquals(3, game.player().m_150109_().count(BarricadeRegistration.WINDOW_BARRICADE_ITEM.get()));
        assertEquals(0, BarricadeChoice.credit(game.player()));
    }

    private static int countGrid(Game game) {
        int count = 0;
        for (int slot = 1; slot <= 9; slot++) count += game.player().f_36096_.m_38853_(slot).m_7993_().m_41613_();
        return count;
    }

    @Test
    void creditLeftAtLoginIsRefundedAsBoards() {
        Game game = craft(2, 2, 2, 2, 2);
        game.logOutAndIn();
        assertEquals(0, BarricadeChoice.credit(game.player()));
        // Credit 10 from five stacks of 2 comes back as 10 boards, and no barricades are paid on
        // the tick after.
        assertEquals(10, game.player().m_150109_().count(BoardRegistration.BOARD.get()));
        game.tick(1);
        assertEquals(0, game.player().m_150109_().count(BarricadeRegistration.WINDOW_BARRICADE_ITEM.get()));
    }

    @Test
    void creditMovesToTheRespawnedPlayerAndLingeringCreditIsRefunded() {
        Game game = craft(1, 1, 1, 1, 1);
        var old = game.player();
        game.respawn();
        // Credit 5 follows the new player object and the old one is left at 0. On the next tick it
        // is refunded as 5 boards instead of being paid.
        assertEquals(5, BarricadeChoice.credit(game.player()));
        assertEquals(0, BarricadeChoice.credit(old));
        game.tick(1);
        assertEquals(0, BarricadeChoice.credit(game.player()));
        assertEquals(5, game.player().m_150109_().count(BoardRegistration.BOARD.get()));
    }

    @Test
    void variantBarricadesBecomeTheBaseItemWithinASecond() {
        Game game = Game.start();
        game.give(new ItemStack(BarricadeRegistration2.WINDOW_BARRICADE_ITEM.get(), 2));
        game.give(new ItemStack(BarricadeRegistration3.WINDOW_BARRICADE_ITEM.get(), 3));
        game.tick(20);
        // Two and three of the variant items become five of the base item within twenty ticks.
        assertEquals(5, game.player().m_150109_().count(BarricadeRegistration.WINDOW_BARRICADE_ITEM.get()));
    }

    @Test
    void rulesNeedBoardsInTheXAndEmptyEdges() {
        // The array is the grid in reading order. The X cells are indexes 0, 2, 4, 6 and 8, and
        // the batch is their smallest count, 3. A board on an edge cell (index 1) or an empty X
        // cell gives 0.
        assertEquals(3, ChoiceRules.batchSize(new int[] {3, 0, 5, 0, 4, 0, 6, 0, 3}));
        assertEquals(0, ChoiceRules.batchSize(new int[] {3, 1, 5, 0, 4, 0, 6, 0, 3}));
        assertEquals(0, ChoiceRules.batchSize(new int[] {3, 0, 0, 0, 4, 0, 6, 0, 3}));
        assertTrue(ChoiceRules.validCredit(320));
        assertFalse(ChoiceRules.validCredit(325));
        assertFalse(ChoiceRules.validCredit(7));
        assertFalse(ChoiceRules.canChoose(10, 3));
    }
}
