/*
 * Drives the small and large trash cans through a Game world: placing, breaking and drops, opening
 * and closing the lid, searching into a chest menu, taking in items, the pose tool, collision and
 * rendering. The static helpers set up each test. place lays a floor, stands the player south of
 * the spot facing north, places the can from the hand and then empties the hand. filled builds on
 * place, puts 5 chains in slot 0 and opens the lid. storage, open, shape, top, last and dropped
 * read state back for the assertions.
 */
package com.d3.horrorblocks.trash;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.d3.horrorblocks.largetrash.LargeTrashBlock;
import com.d3.horrorblocks.tool.PoseToolFeature;
import com.d3.horrorblocks.trashloot.TrashStorage;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import org.junit.jupiter.api.Test;
import standin.Frame;
import standin.Game;

class TrashCanTest {
    /**
     * Base cell of the small can; it sits three blocks west of LARGE so tests can place both cans
     * in one world.
     */
    static final BlockPos CAN = new BlockPos(0, 1, 0);
    /**
     * Anchor cell of the large can; its cells run from here to LARGE.m_7918_(1, 1, 0), two wide
     * and two high.
     */
    static final BlockPos LARGE = new BlockPos(3, 1, 0);

    /** A stone floor, the player south of the spot looking north, and the can placed from the hand. */
    static Game place(String id, BlockPos at) {
        Game game = Game.start();
        // The floor at y 0 covers x -2..6 and z -3..5, so the small can at x 0, the large one at x
        // 3..4 and the player at z 3.5 all stand on it.
        for (int x = -2; x <= 6; x++) for (int z = -3; z <= 5; z++) game.set(new BlockPos(x, 0, z), Blocks.f_50069_.m_49966_());
        // Yaw 180 at z 3.5 puts the player south of the spot looking north, so a placed can faces
        // SOUTH, toward the player.
        game.moveTo(at.m_123341_() + 0.5, 1, 3.5, 180, 0);
        game.hold(new ItemStack(Game.item("after_the_end_decorations:" + id)));
        // The click is on the UP face of at.m_7495_(), so the can is placed at at itself.
        game.useItemOn(InteractionHand.MAIN_HAND, at.m_7495_(), Direction.UP);
        // The hand is emptied so later clicks are made empty-handed unless a test holds something
        // again.
        game.hold(ItemStack.f_41583_);
        return game;
    }

    static TrashStorage storage(Game game, BlockPos at) {
        // The block entity is cast directly, so a position holding another kind of block entity
        // throws ClassCastException.
        return (TrashStorage) game.level().m_7702_(at);
    }

    static void click(Game game, BlockPos pos, Direction face) {
        game.useItemOn(InteractionHand.MAIN_HAND, pos, face);
    }

    static boolean open(Game game, BlockPos at) {
        // Reads OPEN from the base cell only; tests read the upper cell themselves where they need
        // both.
        return game.level().m_8055_(at).m_61143_(TrashBlock.OPEN);
    }

    /** The can opened, with a chain in it. */
    static Game filled(String id, BlockPos at) {
        Game game = place(id, at);
        storage(game, at).m_6836_(0, new ItemStack(Items.f_42026_, 5));
        // Clicking the south face of the upper half opens the lid, as
        // aClickOpensTheLidAndTheLowerHalfOrTheTopClosesIt shows.
        click(game, at.m_7494_(), Direction.SOUTH);
        return game;
    }

    @Test
    void placesEveryCellFacingThePlayerAndBreaksWholeWithItsContents() {
        Game game = place("trash_can", CAN);
        BlockState lower = game.level().m_8055_(CAN);
        BlockState upper = game.level().m_8055_(CAN.m_7494_());
        assertEquals(Direction.SOUTH, lower.m_61143_(TrashBlock.f_54117_));
        assertEquals(DoubleBlockHalf.UPPER, upper.m_61143_(TrashBlock.HALF));
        // The closed lid tops the outline at 22.65 pixels.
        assertEquals(22.65 / 16 - 1, upper.m_60808_(game.level(), CAN.m_7494_()).m_83215_().f_82292_, 1e-9);
        storage(game, CAN).m_6836_(0, new ItemStack(Items.f_42026_, 5));
        // Breaking the upper half must clear the base too and drop both the can item and the 5
        // chains.
        game.breakBlock(CAN.m_7494_());
        assertTrue(game.level().m_8055_(CAN).m_60795_());
        assertEquals(List.of("after_the_end_decorations:trash_can", "minecraft:chain"), dropped(game));

        game = place("large_trash_can", LARGE);
        for (int w = 0; w < 2; w++)
            for (int h = 0; h < 2; h++) {
                // cell maps column w and row h of the two-by-two grid; each cell must carry PART
                // equal to its column and face SOUTH.
                BlockState cell = game.level().m_8055_(LargeTrashBlock.cell(LARGE, Direction.SOUTH, w, h));
                assertEquals(w, cell.m_61143_(LargeTrashBlock.PART));
                assertEquals(Direction.SOUTH, cell.m_61143_(LargeTrashBlock.f_54117_));
            }
        // Breaking the far top cell has to clear the anchor and its neighbour; nothing is stored
        // here, so only the can item drops.
        game.breakBlock(LARGE.m_7918_(1, 1, 0));
        assertTrue(game.level().m_8055_(LARGE).m_60795_() && game.level().m_8055_(LARGE.m_7918_(1, 0, 0)).m_60795_());
        assertEquals(List.of("after_the_end_decorations:large_trash_can"), dropped(game));
    }

    @Test
    void theLowerHalfAndTheAnchorDropTheCanOnlyToThePickaxeAndTheContentsEitherWay() {
        // Runs the same scenario empty-handed and then with an iron pickaxe; only the pickaxe pass
        // expects the two can items among the drops.
        for (boolean pickaxe : new boolean[] {false, true}) {
            Game game = place("trash_can", CAN);
            game.hold(new ItemStack(Game.item("after_the_end_decorations:large_trash_can")));
            game.useItemOn(InteractionHand.MAIN_HAND, LARGE.m_7495_(), Direction.UP);
            storage(game, CAN).m_6836_(0, new ItemStack(Items.f_42026_, 5));
            storage(game, LARGE).m_6836_(0, new ItemStack(Items.PAPER));
            game.hold(pickaxe ? new ItemStack(Items.IRON_PICKAXE) : ItemStack.f_41583_);
            // Both breaks hit lower cells, and the assertion below checks the upper cells went
            // with them.
            game.breakBlock(CAN);
            game.breakBlock(LARGE);
            assertTrue(game.level().m_8055_(CAN.m_7494_()).m_60795_() && game.level().m_8055_(LARGE.m_7918_(1, 1, 0)).m_60795_());
            // The expected list is already in sorted order: both can ids sort before
            // minecraft:chain and minecraft:paper, matching dropped.
            List<String> cans = pickaxe ? List.of("after_the_end_decorations:large_trash_can", "after_the_end_decorations:trash_can") : List.of();
            assertEquals(Stream.concat(cans.stream(), Stream.of("minecraft:chain", "minecraft:paper")).toList(), dropped(game));
        }
    }

    static List<String> dropped(Game game) {
        // Each dropped entity is mapped to its item's id string and sorted, so comparisons ignore
        // the order in which drops spawned.
        return game.droppedItems().stream().map(item -> item.m_32055_().m_41720_().toString()).sorted().toList();
    }

    @Test
    void aClickOpensTheLidAndTheLowerHalfOrTheTopClosesIt() {
        Game game = place("trash_can", CAN);
        click(game, CAN.m_7494_(), Direction.SOUTH);
        // One click on the upper half's south face sets OPEN on both cells; a click on the base
        // then closes it, and after reopening, a click on the top face closes it as well.
        assertTrue(open(game, CAN) && game.level().m_8055_(CAN.m_7494_()).m_61143_(TrashBlock.OPEN));
        assertEquals(SoundEvents.f_12012_, last(game));
        click(game, CAN, Direction.SOUTH);
        assertFalse(open(game, CAN));
        click(game, CAN, Direction.SOUTH);
        click(game, CAN.m_7494_(), Direction.UP);
        assertFalse(open(game, CAN));
        assertEquals(SoundEvents.f_12011_, last(game));
    }

    static Object last(Game game) {
        // Reads the newest recorded sound; with none recorded, size() - 1 is -1 and get throws
        // IndexOutOfBoundsException.
        return game.level().sounds().get(game.level().sounds().size() - 1);
    }

    @Test
    void searchingTheSideOfTheUpperHalfFliesTheCameraInAndOpensTheChestMenu() {
        Game game = filled("trash_can", CAN);
        // The can is already open with loot in it, so this second side click starts the search
        // instead of closing the lid.
        click(game, CAN.m_7494_(), Direction.SOUTH);
        game.tick(8);
        Frame.View view = game.renderFrame().view();
        assertEquals(0.5, view.position().f_82479_, 1e-6);
        // By tick 8 the camera is centred on x 0.5, nearer the can than z 1 and pitched down more
        // than 40 degrees, well in from the player's eyes at z 3.5.
        assertTrue(view.position().f_82481_ < 1 && view.pitch() > 40, view.toString());
        game.tick(3);
        assertFalse(game.player().f_36096_ instanceof ChestMenu);
        // The menu appears on the 12th tick after the click: 8 plus 3 ticks show none, one more
        // shows it.
        game.tick(1);
        ChestMenu menu = assertInstanceOf(ChestMenu.class, game.player().f_36096_);
        // 27 slots of the can plus the player's 36 inventory slots; the large can below gives 36
        // of its own.
        assertEquals(27 + 36, menu.f_38839_.size());
        // Slot 0 of the menu holds the 5 chains that filled put in.
        assertEquals(5, menu.m_38853_(0).m_7993_().m_41613_());
        assertInstanceOf(ContainerScreen.class, Minecraft.m_91087_().f_91080_);

        game = filled("large_trash_can", LARGE);
        click(game, LARGE.m_7918_(1, 1, 0), Direction.SOUTH);
        // The large can is searched through its far top cell, and 12 ticks are again enough for
        // its menu.
        game.tick(12);
        assertEquals(36 + 36, game.player().f_36096_.f_38839_.size());
    }

    @Test
    void walkingAwayClosingTheLidOrDyingCancelsTheSearch() {
        Game game = filled("trash_can", CAN);
        click(game, CAN.m_7494_(), Direction.SOUTH);
        // Moving to z 12 mid-search, then back, still leaves no menu after 24 ticks, so leaving
        // cancels the search rather than pausing it.
        game.moveTo(0.5, 1, 12, 180, 0);
        game.tick(12);
        game.moveTo(0.5, 1, 3.5, 180, 0);
        game.tick(12);
        assertFalse(game.player().f_36096_ instanceof ChestMenu);

        // This click starts a search, the base click closes the lid and cancels it, and the third
        // click only reopens the lid, so no menu follows.
        click(game, CAN.m_7494_(), Direction.SOUTH);
        click(game, CAN, Direction.SOUTH);
        click(game, CAN.m_7494_(), Direction.SOUTH);
        game.tick(12);
        assertFalse(game.player().f_36096_ instanceof ChestMenu);

        click(game, CAN.m_7494_(), Direction.SOUTH);
        // Dying 4 ticks into the search cancels it and sends the camera back.
        game.tick(4);
        game.die();
        game.tick(8);
        assertFalse(game.player().f_36096_ instanceof ChestMenu);
        // The camera went back to the eyes.
        assertEquals(3.5, game.renderFrame().view().position().f_82481_, 1e-6);
    }

    @Test
    void anOpenCanTakesInItemsLyingInItAndFillsAsItFills() {
        Game game = place("trash_can", CAN);
        // inside lies over the can's cell between x 0 and 1; beside lies one block east, outside
        // it.
        ItemEntity inside = new ItemEntity(game.level(), 0.5, 1.2, 0.5, new ItemStack(Items.f_42026_, 3));
        ItemEntity beside = new ItemEntity(game.level(), 1.5, 1.2, 0.5, new ItemStack(Items.f_42026_, 3));
        game.level().m_7967_(inside);
        game.level().m_7967_(beside);
        game.tick(4);
        // While the lid is closed, 4 ticks take nothing in.
        assertTrue(storage(game, CAN).m_7983_());
        click(game, CAN.m_7494_(), Direction.SOUTH);
        game.tick(4);
        assertEquals(3, storage(game, CAN).m_8020_(0).m_41613_());
        assertTrue(inside.m_213877_() && !beside.m_213877_());
        // Three items in slot 0 set FILL on the upper cell to 1.
        assertEquals(1, game.level().m_8055_(CAN.m_7494_()).m_61143_(TrashBlock.FILL));
        TrashStorage client = (TrashStorage) game.clientLevel().m_7702_(CAN);
        // The client block entity reports hasLoot yet empty contents; the item count is checked
        // only on the server.
        assertTrue(client.hasLoot() && client.m_7983_());

        // After saveAndReload, the server contents and the client's hasLoot both come back.
        game.saveAndReload();
        assertEquals(3, storage(game, CAN).m_8020_(0).m_41613_());
        assertTrue(((TrashStorage) game.clientLevel().m_7702_(CAN)).hasLoot());
    }

    @Test
    void itemsThrownFromAboveFallIntoAnOpenCanButStayOnAClosedOne() {
        Game game = place("trash_can", CAN);
        game.hold(new ItemStack(Game.item("after_the_end_decorations:large_trash_can")));
        game.useItemOn(InteractionHand.MAIN_HAND, LARGE.m_7495_(), Direction.UP);
        // Only the large can is opened here; the small can stays closed for the first throw.
        click(game, LARGE.m_7494_(), Direction.SOUTH);
        // Thrown from three blocks above, the item crosses block boundaries in one step.
        game.moveTo(0.5, 4.5, 0.5, 0, 90);
        game.hold(new ItemStack(Items.PAPER));
        game.throwSelected();
        game.tick(20);
        assertTrue(storage(game, CAN).m_7983_());
        assertEquals(1, game.droppedItems().size());
        // The paper is the only dropped item and rests above y 2, on top of the closed can.
        assertTrue(game.droppedItems().get(0).m_20186_() > 2);

        click(game, CAN.m_7494_(), Direction.SOUTH);
        // LARGE x plus 1 is the line between the large can's two columns, and a bottle thrown
        // there still lands in it.
        game.moveTo(LARGE.m_123341_() + 1, 4.5, 0.5, 0, 90);
        game.hold(new ItemStack(Game.item("after_the_end_decorations:bottle")));
        game.throwSelected();
        game.tick(20);
        assertTrue(storage(game, CAN).m_8020_(0).m_150930_(Items.PAPER));
        assertEquals("after_the_end_decorations:bottle", storage(game, LARGE).m_8020_(0).m_41720_().toString());
        // Once the small can opens, the paper lying on it ends up in slot 0, so nothing is left on
        // the ground.
        assertTrue(game.droppedItems().isEmpty());
    }

    @Test
    void thePoseToolCyclesTheFillLookOfEitherCan() {
        Game game = place("trash_can", CAN);
        game.hold(new ItemStack(PoseToolFeature.TOOL.get()));
        // With the pose tool held, a click on the upper half sets FILL to 1 and leaves the lid
        // closed.
        click(game, CAN.m_7494_(), Direction.SOUTH);
        assertEquals(1, game.level().m_8055_(CAN.m_7494_()).m_61143_(TrashBlock.FILL));
        assertFalse(open(game, CAN));
        // Three base clicks after the one above leave FILL at 0: four steps in all bring it back
        // round.
        for (int i = 0; i < 3; i++) click(game, CAN, Direction.SOUTH);
        assertEquals(0, game.level().m_8055_(CAN).m_61143_(TrashBlock.FILL));

        game = place("large_trash_can", LARGE);
        game.hold(new ItemStack(PoseToolFeature.TOOL.get()));
        click(game, LARGE.m_7918_(1, 1, 0), Direction.SOUTH);
        // On the large can, a click on the far top cell is read back as FILL 1 on the anchor.
        assertEquals(1, game.level().m_8055_(LARGE).m_61143_(LargeTrashBlock.FILL));
    }

    @Test
    void anOpenLidStopsProjectilesAndMobsButNotPlayers() {
        Game game = place("trash_can", CAN);
        BlockPos top = CAN.m_7494_();
        Entity arrow = new Projectile(game.level());
        // The closed count is the baseline the open-lid counts are compared with.
        int closed = shape(game, top, arrow);
        click(game, top, Direction.SOUTH);
        game.tick(10);
        int player = shape(game, top, game.player());
        // Once the lid is open, the player's shape has one box fewer than the closed can, while an
        // arrow or a mob gets more boxes than the player.
        assertEquals(closed - 1, player);
        assertTrue(shape(game, top, arrow) > player);
        assertTrue(shape(game, top, new Mob(game.level())) > player);
    }

    static int shape(Game game, BlockPos pos, Entity entity) {
        // A CollisionContext built from the entity lets the block give each kind of entity its own
        // shape.
        return game.level().m_8055_(pos).m_60742_(game.level(), pos, CollisionContext.m_82750_(entity)).m_83299_().size();
    }

    @Test
    void aFrameSwingsTheLidAndPicksItAndClipsAPlayerStandingInTheCan() {
        Game game = place("trash_can", CAN);
        ResourceLocation lid = new ResourceLocation("after_the_end_decorations", "block/trash_can_lid");
        // top reads the highest lid vertex: y 2 when closed, and still 2 right after the click
        // because the lid swings over the following ticks.
        assertEquals(2, top(game.renderFrame(), lid), 1e-5);
        click(game, CAN.m_7494_(), Direction.SOUTH);
        assertEquals(2, top(game.renderFrame(), lid), 1e-5);
        game.tick(10);
        // After 10 ticks the lid's top has passed y 3.5.
        assertTrue(top(game.renderFrame(), lid) > 3.5);

        // Aimed over the open can at the lid behind it, the crosshair takes the lid, and use closes it.
        game.moveTo(0.5, 1, 3.5, 180, 1.5F);
        game.renderFrame();
        BlockHitResult hit = (BlockHitResult) Minecraft.m_91087_().f_91077_;
        assertEquals(CAN.m_7494_(), hit.m_82425_());
        // Pressing and releasing the use key acts on the crosshair target, unlike click, which
        // names the block and face.
        game.useKey(true);
        game.useKey(false);
        assertFalse(open(game, CAN));

        click(game, CAN.m_7494_(), Direction.SOUTH);
        game.tick(10);
        Minecraft.m_91087_().f_91066_.setCameraType(CameraType.THIRD_PERSON_BACK);
        // In third person the player is moved inside the can, at x 0.35 and y 1.125.
        game.moveTo(0.35, 1.125, 0.5, 180, 0);
        List<Frame.Vertex> body = game.renderFrame().vertices(game.clientPlayer().m_108560_());
        Minecraft.m_91087_().f_91066_.setCameraType(CameraType.FIRST_PERSON);
        // Every skin vertex is either above y 1 + 21/16 or east of x 3/16, so nothing is drawn
        // below that height west of 3/16; anyMatch shows part of the body still lies under x 0.1,
        // above that height.
        assertTrue(body.stream().allMatch(vertex -> vertex.position().y() >= 1 + 21 / 16.0 - 1e-4 || vertex.position().x() > 3 / 16.0));
        assertTrue(body.stream().anyMatch(vertex -> vertex.position().x() < 0.1));
    }

    @Test
    void aBlockInTheLidsWayStopsItPartOpen() {
        Game game = place("trash_can", CAN);
        // A block north of the upper cell is in the lid's way: its top ends between 2.5 and 3.5,
        // below the over 3.5 of a free lid.
        game.set(CAN.m_7918_(0, 1, -1), Blocks.f_50069_.m_49966_());
        click(game, CAN.m_7494_(), Direction.SOUTH);
        game.renderFrame();
        game.tick(10);
        double top = top(game.renderFrame(), new ResourceLocation("after_the_end_decorations", "block/trash_can_lid"));
        assertTrue(top > 2.5 && top < 3.5, "lid top " + top);
    }

    static double top(Frame frame, ResourceLocation texture) {
        // The result is NaN when no vertex uses the texture, and any comparison with NaN in the
        // asserts fails.
        return frame.vertices(texture).stream().mapToDouble(vertex -> vertex.position().y()).max().orElse(Double.NaN);
    }
}
