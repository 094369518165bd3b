/*
 * Tests that drive a mailbox block through a simulated game: placing it on a wall or floor,
 * opening its three doors by clicking at door height, moving mail through its menu, saving,
 * reloading and breaking it, and checking what a rendered frame draws. Most tests start from
 * mailboxOnWall, which leaves the box east of a stone wall with the player facing it; useDoor then
 * clicks the box's east face at one door's height, and state and bounds read the result back from
 * BOX. The door height bands and the compartment slot rules are also checked directly on
 * MailboxRules and MailboxCompartment.
 */
package com.d3.horrorblocks.apartment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.d3.horrorblocks.kit.KitFeature;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import standin.Frame;
import standin.Game;

class ApartmentMailboxTest {
    /** An item the mailbox takes. */
    private static final Item MAIL = Items.PAPER;
    private static final BlockPos WALL = new BlockPos(0, 1, 0);
    /**
     * Every test reads the placed mailbox from this position, beside the wall's east face.
     */
    private static final BlockPos BOX = WALL.m_121945_(Direction.EAST);
    /**
     * Door names in door order 0 to 2, used to build each door's model resource name.
     */
    private static final String[] DOORS = {"bottom", "middle", "top"};

    /** A stone wall with the mailbox on its east face, the player to the east looking at it; the hand is empty after. */
    private static Game mailboxOnWall() {
        Game game = Game.start();
        game.set(WALL, Blocks.f_50069_.m_49966_());
        // Yaw 90 faces the player west at the wall; the walking test later moves them ten blocks
        // further east.
        game.moveTo(4.5, 0, 0.5, 90.0F, 0.0F);
        game.hold(new ItemStack(ApartmentMailboxFeature.ITEM.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, WALL, Direction.EAST);
        return game;
    }

    /** A right click on the front at the height of the door. */
    private static void useDoor(Game game, int door) {
        // The click lands at (3.35 + 5 * door) / 16 up the block, so doors 0, 1 and 2 are hit at
        // 3.35, 8.35 and 13.35 pixels, one inside each five-pixel band doorAt checks.
        Vec3 point = new Vec3(BOX.m_123341_() + 0.4, BOX.m_123342_() + (3.35 + 5 * door) / 16, BOX.m_123343_() + 0.5);
        game.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(point, Direction.EAST, BOX, false));
    }

    private static BlockState state(Game game) {
        return game.level().m_8055_(BOX);
    }

    /**
     * The box around the whole outline, used to measure how far the doors stand out from the wall.
     */
    private static AABB bounds(Game game) {
        return state(game).m_60808_(game.level(), BOX).m_83215_();
    }

    @Test
    void facesOutFromAWallOrTowardThePlayerAndItsOutlineFollowsTheDoors() {
        Game game = mailboxOnWall();
        assertEquals(Direction.EAST, state(game).m_61143_(HorizontalDirectionalBlock.f_54117_));
        // Closed, the door plates end 10 pixels out from the wall; the open bottom door swings further.
        assertEquals(16 - 9.997, bounds(game).f_82291_ * 16, 1.0E-9);
        useDoor(game, 0);
        // Opening the bottom door adds 16 * sin 25°, about 6.76 pixels, to the outline's reach.
        assertEquals(16 - 9.997 + 16 * Math.sin(Math.toRadians(25)), bounds(game).f_82291_ * 16, 1.0E-9);

        game.set(new BlockPos(0, 0, 5), Blocks.f_50069_.m_49966_());
        // Yaw 180 looks north at the stone block, so a mailbox placed on its top faces south, back
        // toward the player.
        game.moveTo(0.5, 1, 8.5, 180.0F, 30.0F);
        // Two items, so that one is still held for the wall placement that follows.
        game.hold(new ItemStack(ApartmentMailboxFeature.ITEM.get(), 2));
        game.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(0, 0, 5), Direction.UP);
        assertEquals(Direction.SOUTH, game.level().m_8055_(new BlockPos(0, 1, 5)).m_61143_(HorizontalDirectionalBlock.f_54117_));
        // On a wall it faces out from the wall, whichever way the player looks.
        game.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(0, 0, 5), Direction.EAST);
        assertEquals(Direction.EAST, game.level().m_8055_(new BlockPos(1, 0, 5)).m_61143_(HorizontalDirectionalBlock.f_54117_));
    }

    @Test
    void doorsOpenByHeightThenTheirCompartmentTakesOnlyMailAndTheyCloseAgain() {
        Game game = mailboxOnWall();
        useDoor(game, 1);
        assertTrue(state(game).m_61143_(ApartmentMailboxBlock.MIDDLE));
        assertFalse(state(game).m_61143_(ApartmentMailboxBlock.BOTTOM));
        assertEquals(SoundEvents.f_12012_, lastSound(game));

        // A second click on a door that is already open opens its compartment's menu instead of
        // closing it.
        useDoor(game, 1);
        assertInstanceOf(ApartmentMailboxMenu.class, game.player().f_36096_);
        game.give(new ItemStack(KitFeature.KIT_ITEM.get()));
        game.give(new ItemStack(MAIL, 4));
        // The kit is carried to compartment slot 0 and taken back, then the mail is put in slot 1;
        // slot 0 ending empty shows the kit was refused.
        game.clickSlot(35);
        game.clickSlot(0);
        game.clickSlot(35);
        game.clickSlot(36);
        game.clickSlot(1);
        assertTrue(game.player().f_36096_.m_38853_(0).m_7993_().m_41619_());
        assertEquals(4, game.player().f_36096_.m_38853_(1).m_7993_().m_41613_());
        // Closing the menu also shuts the middle door and plays the closing sound.
        game.closeMenu();
        assertFalse(state(game).m_61143_(ApartmentMailboxBlock.MIDDLE));
        assertEquals(SoundEvents.f_12011_, lastSound(game));

        useDoor(game, 2);
        // Sneaking with hotbar slot 8 selected makes the next click close the open top door.
        game.selectSlot(8);
        game.sneak(true);
        useDoor(game, 2);
        assertFalse(state(game).m_61143_(ApartmentMailboxBlock.TOP));

        game.saveAndReload();
        // Compartment 1's slot 1 is stored as mailbox slot 8 * 1 + 1 = 9, and it survives the
        // reload.
        assertEquals(4, ((ApartmentMailboxEntity) game.level().m_7702_(BOX)).m_8020_(8 + 1).m_41613_());
        game.breakBlock(BOX);
        // Breaking the box drops the mailbox item and the four mail, compared as sorted strings.
        assertEquals(List.of("1 after_the_end_decorations:apartment_mailbox", "4 " + MAIL),
                game.droppedItems().stream().map(ItemEntity::m_32055_).map(ItemStack::toString).sorted().toList());
    }

    @Test
    void walkingTenBlocksAwayClosesTheOpenCompartmentAndItsDoor() {
        Game game = mailboxOnWall();
        useDoor(game, 0);
        useDoor(game, 0);
        game.moveTo(14.5, 0, 0.5, 90.0F, 0.0F);
        // Ten blocks away, one tick is enough to close the menu and the bottom door.
        game.tick(1);
        assertFalse(game.player().f_36096_ instanceof ApartmentMailboxMenu);
        assertFalse(state(game).m_61143_(ApartmentMailboxBlock.BOTTOM));
    }

    @Test
    void frameSwingsEachDoorUpTo25DegreesHidesTheOutlineWhileOpenAndDrawsTheCompartment() {
        Game game = mailboxOnWall();
        Frame closed = game.renderFrame();
        assertEquals(24 * 4, closed.vertices(RenderType.m_110504_()).size());
        useDoor(game, 0);
        // While any door is open, the outline is not drawn at all.
        assertTrue(game.renderFrame().vertices(RenderType.m_110504_()).isEmpty());
        game.tick(5);
        // Five ticks give 12.5 degrees, 2.5 per tick; fifteen ticks would give 37.5, so reading 25
        // after ten more shows the swing stops at 25.
        assertDoorsAt(game.renderFrame(), 12.5F, 0, 0);
        game.tick(10);
        assertDoorsAt(game.renderFrame(), 25, 0, 0);

        game.give(new ItemStack(MAIL));
        useDoor(game, 0);
        game.clickSlot(35);
        game.clickSlot(3);
        assertInstanceOf(ApartmentMailboxScreen.class, Minecraft.m_91087_().f_91080_);
        List<Object> drawn = game.renderFrame().gui().drawn();
        // The panel is centred in the 427 by 240 window: its corner at 125, 39.
        ResourceLocation chest = new ResourceLocation("minecraft", "textures/gui/container/generic_54.png");
        // For slot 3 the background sits at x 125 + 16 + 54 = 195, y 66, and the mail item below
        // one pixel further in, at 196, 67.
        for (int slot = 0; slot < 8; slot++)
            assertTrue(drawn.contains(new GuiGraphics.Blit(chest, 125 + 16 + slot * 18, 39 + 27, 7, 17, 18, 18)), "slot " + slot);
        assertTrue(drawn.stream().anyMatch(part -> part instanceof GuiGraphics.Item item && item.x() == 125 + 17 + 3 * 18 && item.y() == 39 + 28
                && item.stack().m_150930_(MAIL)));
    }

    /** Each door model (a unit cube here) drawn turned east and swung by its angle about its hinge. */
    private static void assertDoorsAt(Frame frame, float... degrees) {
        double[] pivotY = {0.20066770706827364, 0.5131677070682736, 0.8319177070682737};
        for (int door = 0; door < 3; door++) {
            // The inverse of the door's placement and hinge swing maps each drawn vertex back into
            // model space, where a unit cube has every coordinate at 0 or 1.
            Matrix4f pose = new Matrix4f().translate(BOX.m_123341_() + 0.5F, BOX.m_123342_(), BOX.m_123343_() + 0.5F).rotateY((float) Math.toRadians(-90))
                    .translate(-0.5F, 0, -0.5F).translate(0, (float) pivotY[door], 0.6248125F).rotateY((float) Math.toRadians(degrees[door]))
                    .translate(0, (float) -pivotY[door], -0.6248125F).invert();
            List<Frame.Vertex> drawn = frame.vertices(new ResourceLocation("after_the_end_decorations", "block/apartment_mailbox_" + DOORS[door] + "_closed"));
            assertEquals(24, drawn.size());
            for (Frame.Vertex vertex : drawn) {
                Vector3f corner = pose.transformPosition(new Vector3f(vertex.position()));
                for (float axis : new float[] {corner.x, corner.y, corner.z})
                    assertTrue(Math.abs(axis) < 1.0E-4F || Math.abs(axis - 1) < 1.0E-4F, DOORS[door] + " " + corner);
            }
        }
    }

    private static Object lastSound(Game game) {
        // The most recent sound the level recorded.
        return game.level().sounds().get(game.level().sounds().size() - 1);
    }

    @Test
    void doorsAreChosenByHeightInFivePixelBands() {
        // Heights up to 5.8 pixels choose door 0, 5.9 to 10.8 door 1, and 10.9 up to the top door
        // 2.
        assertEquals(0, MailboxRules.doorAt(5.8));
        assertEquals(1, MailboxRules.doorAt(5.9));
        assertEquals(1, MailboxRules.doorAt(10.8));
        assertEquals(2, MailboxRules.doorAt(10.9));
        assertEquals(2, MailboxRules.doorAt(16));
    }

    @Test
    void eachCompartmentReachesOnlyItsOwnEightSlotsAndTakesOnlyMail() {
        Game game = mailboxOnWall();
        ApartmentMailboxEntity mailbox = (ApartmentMailboxEntity) game.level().m_7702_(BOX);
        // Compartment 1 maps its slots 0 to 7 onto mailbox slots 8 to 15, so its slot 0 is mailbox
        // slot 8.
        MailboxCompartment middle = new MailboxCompartment(mailbox, 1);
        mailbox.m_6836_(7, new ItemStack(MAIL));
        mailbox.m_6836_(16, new ItemStack(MAIL, 2));
        middle.m_6836_(0, new ItemStack(MAIL, 3));
        // Index 8 is outside the compartment: mailbox slot 16 keeps its 2 and the compartment's
        // slot 8 reads empty.
        middle.m_6836_(8, new ItemStack(MAIL, 5));
        // The kit is refused, so mailbox slot 9 stays empty.
        middle.m_6836_(1, new ItemStack(KitFeature.KIT_ITEM.get()));
        assertEquals(3, mailbox.m_8020_(8).m_41613_());
        assertTrue(mailbox.m_8020_(9).m_41619_());
        assertEquals(2, mailbox.m_8020_(16).m_41613_());
        assertTrue(middle.m_8020_(8).m_41619_());
        // Clearing the compartment empties only slots 8 to 15; the mail in slots 7 and 16 keeps
        // the mailbox non-empty.
        middle.m_6211_();
        assertTrue(middle.m_7983_());
        assertFalse(mailbox.m_7983_());
        // Only compartments 0 to 2 exist.
        assertThrows(IllegalArgumentException.class, () -> new MailboxCompartment(mailbox, 3));
    }

    @Test
    void shiftClickSendsMailToTheCompartmentAndOtherStacksBetweenInventoryAndHotbar() {
        Game game = mailboxOnWall();
        useDoor(game, 0);
        useDoor(game, 0);
        var menu = game.player().f_36096_;
        game.give(new ItemStack(MAIL, 2));
        game.give(new ItemStack(KitFeature.KIT_ITEM.get()));
        // Shift-clicked mail goes into compartment slot 0, while the refused kit moves from 36 to
        // menu slot 8 and back to 35.
        menu.m_7648_(game.player(), 35);
        assertEquals(2, menu.m_38853_(0).m_7993_().m_41613_());
        menu.m_7648_(game.player(), 36);
        assertTrue(menu.m_38853_(8).m_7993_().m_150930_(KitFeature.KIT_ITEM.get()));
        menu.m_7648_(game.player(), 8);
        assertTrue(menu.m_38853_(35).m_7993_().m_150930_(KitFeature.KIT_ITEM.get()));
        menu.m_7648_(game.player(), 0);
        assertTrue(menu.m_38853_(43).m_7993_().m_150930_(MAIL));
    }
}
