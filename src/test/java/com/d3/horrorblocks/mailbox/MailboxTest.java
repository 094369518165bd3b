/*
 * Drives one mailbox through placement, its menu, its screen, a save and reload, a turn, a
 * replacement and a break, with the Game harness acting as the player and reading back the level.
 * openMailbox builds the starting point that both tests share. mailbox reads the block entity back
 * from the level on every call, so a reload or state change is picked up instead of a stale
 * reference. Paper is the accepted item throughout, and a chain is the refused one.
 */
package com.d3.horrorblocks.mailbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.d3.horrorblocks.decor.DecorRegistration;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Game;

class MailboxTest {
    private static final BlockPos GROUND = new BlockPos(0, 0, 0);
    private static final BlockPos MAILBOX = GROUND.m_7494_();
    private static final ResourceLocation CHEST = new ResourceLocation("minecraft", "textures/gui/container/generic_54.png");

    /** A mailbox placed on stone by a player looking north, then opened with paper and a chain in the hotbar. */
    private static Game openMailbox() {
        Game game = Game.start();
        game.set(GROUND, Blocks.f_50069_.m_49966_());
        // Yaw 180 is the look the javadoc calls north, and the first assert expects the placed
        // block to face NORTH from it.
        game.moveTo(0.5, 1, 3.5, 180.0F, 0.0F);
        game.hold(new ItemStack(DecorRegistration.MAILBOX_ITEM.get()));
        // Clicking the stone's UP face places the mailbox at MAILBOX; the second useItemOn then
        // opens its menu by clicking that block.
        game.useItemOn(InteractionHand.MAIN_HAND, GROUND, Direction.UP);
        // Given after the mailbox item is used, the paper and the chain end up where the tests
        // address them as menu slots 31 and 32.
        game.give(new ItemStack(Items.PAPER, 5));
        game.give(new ItemStack(Items.f_42026_));
        game.useItemOn(InteractionHand.MAIN_HAND, MAILBOX, Direction.SOUTH);
        return game;
    }

    private static MailboxEntity mailbox(Game game) {
        return (MailboxEntity) game.level().m_7702_(MAILBOX);
    }

    @Test
    void mailboxHangsAheadTakesOnlyPaperKeepsItAndDropsItWhenBroken() {
        Game game = openMailbox();
        assertEquals(Direction.NORTH, game.level().m_8055_(MAILBOX).m_61143_(HorizontalDirectionalBlock.f_54117_));
        // The box runs x 1/16 to 15/16 and y 5/16 to 12.375/16; z runs from -0.15/16 (about
        // -0.009) to 2.225/16, so it reaches just past the block's z = 0 side.
        assertEquals(List.of(new AABB(1 / 16.0, 5 / 16.0, -0.15 / 16, 15 / 16.0, 12.375 / 16, 2.225 / 16)),
                game.level().m_8055_(MAILBOX).m_60808_(game.level(), MAILBOX).m_83299_());
        assertTrue(game.player().f_36096_ instanceof MailboxMenu);
        // Indices 0 to 3 are the mailbox slots that the clicks and reads below use, and the
        // remaining 36 belong to the player.
        assertEquals(4 + 36, game.player().f_36096_.f_38839_.size());

        // The chain is refused by click and by shift-click; the paper goes in by shift-click.
        game.clickSlot(32);
        game.clickSlot(0);
        game.clickSlot(32);
        game.shiftClickSlot(32);
        game.shiftClickSlot(31);
        assertTrue(mailbox(game).m_8020_(0).m_150930_(Items.PAPER));
        assertEquals(5, mailbox(game).m_8020_(0).m_41613_());
        // All five papers went into slot 0 as one stack, and none spread into slots 1 to 3.
        for (int slot = 1; slot < 4; slot++) assertTrue(mailbox(game).m_8020_(slot).m_41619_());
        assertEquals(1, game.player().m_150109_().count(Items.f_42026_));

        // The screen: the four slot frames, the paper in the first slot, and the hint under them.
        List<Object> drawn = game.renderFrame().gui().drawn();
        // Integer division drops the halves: left is 251 / 2 = 125 and top is 79 / 2 = 39.
        int left = (427 - 176) / 2;
        int top = (240 - 161) / 2;
        for (int slot = 0; slot < 4; slot++)
            assertTrue(drawn.contains(new GuiGraphics.Blit(CHEST, left + 52 + slot * 18, top + 27, 7, 17, 18, 18)));
        // The paper icon sits one pixel inside slot 0's frame, at (178, 67).
        assertTrue(drawn.stream().anyMatch(thing -> thing instanceof GuiGraphics.Item item && item.stack().m_150930_(Items.PAPER)
                && item.x() == left + 53 && item.y() == top + 28));
        // The hint is expected at (133, 91), and its rendered string must equal the translation
        // key itself.
        assertTrue(drawn.stream().anyMatch(thing -> thing instanceof GuiGraphics.Text text
                && text.text().getString().equals("gui.after_the_end_decorations.mailbox_hint") && text.x() == left + 8 && text.y() == top + 52));

        game.closeMenu();
        game.saveAndReload();
        assertEquals(5, mailbox(game).m_8020_(0).m_41613_());
        // Breaking must drop both the stored paper, as a single stack of five, and the mailbox's
        // own item.
        game.breakBlock(MAILBOX);
        assertTrue(game.droppedItems().stream().anyMatch(item -> item.m_32055_().m_150930_(Items.PAPER) && item.m_32055_().m_41613_() == 5));
        assertTrue(game.droppedItems().stream().anyMatch(item -> item.m_32055_().m_150930_(DecorRegistration.MAILBOX_ITEM.get())));
    }

    @Test
    void shiftClickOutFillsFromTheHotbarEndTurningKeepsTheContentsAndReplacingDropsThem() {
        Game game = openMailbox();
        // Paper goes in and then back out; it returns to inventory slot 8 rather than the hotbar
        // slot it came from.
        game.shiftClickSlot(31);
        game.shiftClickSlot(0);
        assertTrue(game.player().m_150109_().m_8020_(8).m_150930_(Items.PAPER));

        // Put in by another way than the menu, an untagged item is still refused.
        mailbox(game).m_6836_(1, new ItemStack(Items.f_42026_));
        assertTrue(mailbox(game).m_8020_(1).m_41619_());
        mailbox(game).m_6836_(1, new ItemStack(Items.PAPER, 3));
        // Setting the 180-degree turned state in place keeps the block entity: the 3 papers remain
        // and nothing drops.
        game.set(MAILBOX, game.level().m_8055_(MAILBOX).m_60717_(Rotation.CLOCKWISE_180));
        assertEquals(3, mailbox(game).m_8020_(1).m_41613_());
        assertTrue(game.droppedItems().isEmpty());
        // Replacing the mailbox with stone drops its contents, and the first dropped entity is the
        // stack of 3.
        game.set(MAILBOX, Blocks.f_50069_.m_49966_());
        assertEquals(3, game.droppedItems().get(0).m_32055_().m_41613_());
    }
}
