/*
 * Checks the kit block hung on a wall. It covers where the kit can be placed and how it falls, the
 * door that opens before the menu, the ways the menu and door close, the door's swing, the screen
 * layout, the outline per facing, and shift-click moves. kitOnWall builds a stone wall with the
 * kit on its east face and the player east of it looking west. use clicks the kit's east face, and
 * lastSound reads the last sound the level recorded. Inventory contents are checked across a save
 * and reload and in the drops of a broken kit.
 */
package com.d3.horrorblocks.kit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.phys.AABB;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import standin.Frame;
import standin.Game;

class KitTest {
    private static final BlockPos WALL = new BlockPos(0, 1, 0);
    /**
     * The kit sits in the block east of the wall, where using the kit item on the wall's east face
     * puts it.
     */
    private static final BlockPos KIT = WALL.m_121945_(Direction.EAST);
    /**
     * GUI texture that the kit screen's slot backgrounds are drawn from, as the blit check below
     * expects.
     */
    private static final ResourceLocation CHEST = new ResourceLocation("minecraft", "textures/gui/container/generic_54.png");
    /**
     * Texture used to pick the door's vertices out of a rendered frame.
     */
    private static final ResourceLocation DOOR = new ResourceLocation("after_the_end_decorations", "block/kit_animated_door");

    /** A stone wall with the kit hung on its east face; the hand is empty after. */
    private static Game kitOnWall() {
        Game game = Game.start();
        game.set(WALL, Blocks.f_50069_.m_49966_());
        game.moveTo(3.5, 1, 0.5, 90.0F, 0.0F);
        game.hold(new ItemStack(KitFeature.KIT_ITEM.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, WALL, Direction.EAST);
        return game;
    }

    private static void use(Game game) {
        game.useItemOn(InteractionHand.MAIN_HAND, KIT, Direction.EAST);
    }

    private static SoundEvent lastSound(Game game) {
        // The newest sound is read as the last entry of the level's sound list.
        return game.level().sounds().get(game.level().sounds().size() - 1);
    }

    @Test
    void hangsOnlyOnASideFaceFacingOutAndFallsWithItsWall() {
        Game game = kitOnWall();
        assertEquals(Direction.EAST, game.level().m_8055_(KIT).m_61143_(HorizontalDirectionalBlock.f_54117_));
        game.hold(new ItemStack(KitFeature.KIT_ITEM.get()));
        // Using the kit on the wall's top face must place nothing, so the spot above stays air.
        game.useItemOn(InteractionHand.MAIN_HAND, WALL, Direction.UP);
        assertTrue(game.level().m_8055_(WALL.m_7494_()).m_60795_());

        game.breakBlock(WALL);
        assertTrue(game.level().m_8055_(KIT).m_60795_());
        assertTrue(game.droppedItems().stream().anyMatch(item -> item.m_32055_().m_150930_(KitFeature.KIT_ITEM.get())));
    }

    @Test
    void doorOpensThenTheMenuAndClosesBySneakOrByTheLastViewerLeaving() {
        Game game = kitOnWall();
        // The first use only opens the door, with the open sound; the second use opens the menu.
        use(game);
        assertEquals(KitInventory.OPEN.get(), lastSound(game));
        assertTrue(((KitEntity) game.clientLevel().m_7702_(KIT)).isDoorOpen());

        use(game);
        assertInstanceOf(KitMenu.class, game.player().f_36096_);
        game.give(new ItemStack(Items.f_42026_, 3));
        // Slot 32 is where the given chains land in this menu; clicking it and then slot 4 puts
        // all three into the kit's slot 4.
        game.clickSlot(32);
        game.clickSlot(4);
        game.closeMenu();
        assertEquals(KitInventory.CLOSE.get(), lastSound(game));
        assertFalse(((KitEntity) game.clientLevel().m_7702_(KIT)).isDoorOpen());

        use(game);
        // Using while sneaking closes the door again with the close sound, even with no menu open.
        game.sneak(true);
        use(game);
        assertEquals(KitInventory.CLOSE.get(), lastSound(game));
        assertFalse(((KitEntity) game.level().m_7702_(KIT)).isDoorOpen());

        game.saveAndReload();
        // The three chains stay in slot 4 across the save and reload, and they drop with the kit
        // when it breaks.
        assertEquals(3, ((KitEntity) game.level().m_7702_(KIT)).m_8020_(4).m_41613_());
        game.breakBlock(KIT);
        assertEquals(List.of("1 after_the_end_decorations:kit", "3 minecraft:chain"),
                game.droppedItems().stream().map(ItemEntity::m_32055_).map(ItemStack::toString).sorted().toList());
    }

    @Test
    void walkingTenBlocksAwayClosesTheMenuAndTheDoorButWithinReachTheyStayOpen() {
        Game game = kitOnWall();
        use(game);
        use(game);
        // The kit's centre is at x 1.5. At x 7.5, six blocks away, the menu stays open; at 13.5,
        // twelve blocks away, the menu and the door close.
        game.moveTo(7.5, 1, 0.5, 90.0F, 0.0F);
        game.tick(1);
        assertInstanceOf(KitMenu.class, game.player().f_36096_);
        game.moveTo(13.5, 1, 0.5, 90.0F, 0.0F);
        game.tick(1);
        assertFalse(game.player().f_36096_ instanceof KitMenu);
        assertFalse(((KitEntity) game.clientLevel().m_7702_(KIT)).isDoorOpen());
    }

    @Test
    void frameSwingsTheDoorOverTenTicksAndTheScreenDrawsTheSlots() {
        Game game = kitOnWall();
        use(game);
        // The door is at angle 0 on the opening tick, at half of KitDoorAnimation.ANGLE after 5
        // ticks, and at the full angle after 10 more.
        assertDoorAt(game, 0.0F);
        game.tick(5);
        assertDoorAt(game, KitDoorAnimation.ANGLE / 2);
        game.tick(10);
        assertDoorAt(game, KitDoorAnimation.ANGLE);

        game.give(new ItemStack(Items.f_42026_));
        use(game);
        game.clickSlot(32);
        game.clickSlot(2);
        assertInstanceOf(KitScreen.class, Minecraft.m_91087_().f_91080_);
        List<Object> drawn = game.renderFrame().gui().drawn();
        // The panel is centred in the 427 by 240 window: its corner at 125, 39.
        for (int slot = 0; slot < 5; slot++)
            assertTrue(drawn.contains(new GuiGraphics.Blit(CHEST, 125 + 43 + slot * 18, 39 + 27, 7, 17, 18, 18)), "slot " + slot);
        // The chain put in slot 2 is drawn one pixel in from its background, at 205, 67.
        assertTrue(drawn.stream().anyMatch(part -> part instanceof GuiGraphics.Item item && item.x() == 125 + 44 + 2 * 18 && item.y() == 39 + 28
                && item.stack().m_150930_(Items.f_42026_)));
    }

    @Test
    void outlineTurnsWithTheFacingToLieAgainstTheSupport() {
        Game game = Game.start();
        // In sixteenths: minimum x and z, then maximum x and z, for north, east, south and west.
        double[][] expected = {{4, 13.5, 12, 16}, {0, 4, 2.5, 12}, {4, 0, 12, 2.5}, {13.5, 4, 16, 12}};
        int index = 0;
        // HORIZONTAL gives north, east, south and west in that order, which is the order of the
        // rows in expected.
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            AABB bounds = KitFeature.KIT.get().m_49966_().m_61124_(HorizontalDirectionalBlock.f_54117_, facing).m_60808_(game.level(), KIT).m_83215_();
            double[] drawn = {bounds.f_82288_ * 16, bounds.f_82290_ * 16, bounds.f_82291_ * 16, bounds.f_82293_ * 16};
            for (int at = 0; at < 4; at++) assertEquals(expected[index][at], drawn[at], 1.0E-9, facing + " " + at);
            // Every facing has the same bottom, 5.675 sixteenths.
            assertEquals(5.675, bounds.f_82289_ * 16, 1.0E-9);
            index++;
        }
    }

    @Test
    void doorStaysOpenWhileViewedAndReversesMidSwingWithoutAJump() {
        Game game = kitOnWall();
        use(game);
        use(game);
        game.sneak(true);
        use(game);
        // A sneaking use while the menu is open must leave the door open.
        assertTrue(((KitEntity) game.level().m_7702_(KIT)).isDoorOpen());
        game.closeMenu();
        game.sneak(false);
        use(game);
        // The opening swing is reversed after four ticks. At 0.1 per tick, 0.4 falls to 0.3 one
        // tick later, so the door turns back from where it was without a jump, and it reaches 0
        // after ten more ticks.
        game.tick(4);
        game.sneak(true);
        use(game);
        game.tick(1);
        assertEquals(0.3F, ((KitEntity) game.clientLevel().m_7702_(KIT)).getDoorProgress(0), 1.0E-6F);
        game.tick(10);
        assertEquals(0.0F, ((KitEntity) game.clientLevel().m_7702_(KIT)).getDoorProgress(0));
    }

    @Test
    void shiftClickMovesKitStacksToTheHotbarEndAndPlayerStacksIntoTheKit() {
        Game game = kitOnWall();
        use(game);
        use(game);
        KitMenu menu = (KitMenu) game.player().f_36096_;
        game.give(new ItemStack(Items.f_42026_, 5));
        // Shift-clicking slot 32 moves all five chains into kit slot 0 and returns the moved
        // stack.
        assertEquals(5, menu.m_7648_(game.player(), 32).m_41613_());
        assertEquals(5, menu.m_38853_(0).m_7993_().m_41613_());
        // Shift-clicking kit slot 0 sends the stack to player slot 8, the end of the hotbar, and
        // shift-clicking the empty kit slot 3 returns an empty stack.
        menu.m_7648_(game.player(), 0);
        assertEquals(5, game.player().m_150109_().m_8020_(8).m_41613_());
        assertTrue(menu.m_7648_(game.player(), 3).m_41619_());
    }

    /** The door model (a unit cube here) drawn turned east and swung by the angle about its hinge. */
    private static void assertDoorAt(Game game, float degrees) {
        // The expected pose starts at the kit's block position plus 0.5 on x and z and turns -90
        // degrees about y to face east. It then moves back to the block corner and swings by the
        // given angle about the hinge at KitDoorAnimation.X, Y and Z.
        Matrix4f pose = new Matrix4f().translate(KIT.m_123341_() + 0.5F, KIT.m_123342_(), KIT.m_123343_() + 0.5F).rotateY((float) Math.toRadians(-90))
                .translate(-0.5F, 0, -0.5F).translate((float) KitDoorAnimation.X, (float) KitDoorAnimation.Y, (float) KitDoorAnimation.Z)
                .rotateY((float) Math.toRadians(degrees)).translate((float) -KitDoorAnimation.X, (float) -KitDoorAnimation.Y, (float) -KitDoorAnimation.Z);
        List<Frame.Vertex> door = game.renderFrame().vertices(DOOR);
        // A cube has six faces of four vertices, which makes 24.
        assertEquals(24, door.size());
        for (Frame.Vertex vertex : door) {
            // Each vertex is mapped back through the inverted pose. With the right pose it lands
            // on a unit-cube corner, every coordinate within 1e-4 of 0 or 1.
            Vector3f corner = pose.invert(new Matrix4f()).transformPosition(new Vector3f(vertex.position()));
            for (float axis : new float[] {corner.x, corner.y, corner.z}) assertTrue(Math.abs(axis) < 1.0E-4F || Math.abs(axis - 1) < 1.0E-4F, corner + " at " + degrees);
        }
    }
}
