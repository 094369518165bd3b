package com.d3.horrorblocks.trash;

import static com.d3.horrorblocks.trash.TrashCanTest.CAN;
import static com.d3.horrorblocks.trash.TrashCanTest.LARGE;
import static com.d3.horrorblocks.trash.TrashCanTest.place;
import static com.d3.horrorblocks.trash.TrashCanTest.storage;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.d3.horrorblocks.trashloot.TrashHide;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Frame;
import standin.Game;

class TrashHideTest {
    /** The can placed, the player beside its front, sneaking into it. */
    static Game hidden(String id, BlockPos at) {
        Game game = place(id, at);
        game.moveTo(at.m_123341_() + 0.5, 1, 1.5, 180, 0);
        game.sneakKey(true);
        TrashCanTest.click(game, at.m_7494_(), Direction.SOUTH);
        return game;
    }

    static float lid(Game game, BlockPos at) {
        return game.clientLevel().m_7702_(at) instanceof TrashEntity can ? can.progress(0) : 0;
    }

    @Test
    void sneakingIntoAnEmptyCanSeatsThePlayerCrouchingUnderTheClosingLid() {
        Game game = hidden("trash_can", CAN);
        assertTrue(TrashHide.hidden(game.player()));
        assertEquals(new Vec3(0.5, 1.126, 0.5125), game.player().m_20182_());
        assertEquals(Pose.CROUCHING, game.player().m_20089_());
        game.tick(10);
        assertTrue(lid(game, CAN) > 0.3);
        game.tick(34);
        assertEquals(0, lid(game, CAN));

        game = hidden("large_trash_can", LARGE);
        ServerPlayer other = game.otherPlayer(4.5, 1, 1.5, 180);
        other.setSneaking(true);
        game.useItemOn(other, LARGE.m_7918_(1, 1, 0), Direction.SOUTH);
        assertTrue(TrashHide.hidden(other));
        assertEquals(4.5, other.m_20185_(), 1e-9);
        assertEquals(3.5, game.player().m_20185_(), 1e-9);
    }

    @Test
    void aCanWithLootAFullCanOrATakenSeatRefuses() {
        Game game = place("trash_can", CAN);
        storage(game, CAN).m_6836_(0, new ItemStack(Items.f_42026_));
        game.moveTo(0.5, 1, 1.5, 180, 0);
        game.sneakKey(true);
        TrashCanTest.click(game, CAN.m_7494_(), Direction.SOUTH);
        assertFalse(TrashHide.hidden(game.player()));

        game = place("trash_can", CAN);
        game.set(CAN, game.level().m_8055_(CAN).m_61124_(TrashBlock.FILL, 3));
        game.moveTo(0.5, 1, 1.5, 180, 0);
        game.sneakKey(true);
        TrashCanTest.click(game, CAN.m_7494_(), Direction.SOUTH);
        assertFalse(TrashHide.hidden(game.player()));

        game = hidden("trash_can", CAN);
        ServerPlayer other = game.otherPlayer(0.5, 1, 1.5, 180);
        other.setSneaking(true);
        game.useItemOn(other, CAN.m_7494_(), Direction.SOUTH);
        assertFalse(TrashHide.hidden(other));
    }

    @Test
    void aConcealedPlayerIsLostByMobsSparedTheListedDamageAndSmaller() {
        Game game = place("trash_can", CAN);
        Mob hunter = new Mob(game.level());
        game.level().m_7967_(hunter);
        hunter.m_6710_(game.player());
        game.moveTo(0.5, 1, 1.5, 180, 0);
        game.sneakKey(true);
        TrashCanTest.click(game, CAN.m_7494_(), Direction.SOUTH);
        game.tick(1);
        assertNull(hunter.m_5448_());
        hunter.m_6710_(game.player());
        assertNull(hunter.m_5448_());
        assertFalse(game.player().m_6469_(new DamageSource(DamageTypes.f_268566_), 4));
        assertEquals(20, game.player().health());
        assertEquals(1.05, game.player().m_20191_().f_82292_ - game.player().m_20191_().f_82289_, 1e-6);
    }

    @Test
    void afterEntryUsePeeksAndUseAgainConceals() {
        Game game = hidden("trash_can", CAN);
        game.useKey(true);
        game.useKey(false);
        game.tick(44);
        game.useKey(true);
        game.useKey(false);
        game.tick(12);
        assertTrue(lid(game, CAN) > 0.1);
        assertEquals(1.245, game.player().eyeHeight(), 1e-6);
        game.useKey(true);
        game.useKey(false);
        game.tick(12);
        assertEquals(0, lid(game, CAN), 1e-6);
        assertEquals(0.93, game.player().eyeHeight(), 1e-6);
    }

    @Test
    void releasingAndPressingSneakAfterEntryLeavesFacingAwayOrTellsThereIsNoWay() {
        Game game = hidden("trash_can", CAN);
        game.tick(44);
        for (BlockPos wall : List.of(new BlockPos(0, 1, 1), new BlockPos(-1, 1, 0), new BlockPos(1, 1, 0))) game.set(wall, Blocks.f_50069_.m_49966_());
        leave(game);
        assertTrue(TrashHide.hidden(game.player()));
        assertEquals("hint.after_the_end_decorations.trash.no_exit", game.player().overlayMessage().getString());
        game.set(new BlockPos(0, 1, 1), Blocks.f_50016_.m_49966_());
        leave(game);
        assertFalse(TrashHide.hidden(game.player()));
        assertEquals(new Vec3(0.5, 1, 1.5), game.player().m_20182_());
        assertEquals(0, game.player().m_146908_() % 360);
    }

    static void leave(Game game) {
        game.sneakKey(false);
        game.tick(1);
        game.sneakKey(true);
        game.tick(1);
    }

    @Test
    void dyingSpectatingWalkingOffOrBreakingTheCanForcesTheExit() {
        for (int way = 0; way < 4; way++) {
            Game game = hidden("trash_can", CAN);
            if (way == 0) game.die();
            if (way == 1) game.spectate();
            if (way == 2) game.moveTo(0.5, 1, 9, 0, 0);
            if (way == 3) game.level().m_7731_(CAN, Blocks.f_50016_.m_49966_(), 3);
            game.tick(1);
            assertFalse(TrashHide.hidden(game.player()), "way " + way);
        }
    }

    @Test
    void inTheLargeCanMovingSidewaysSlidesTheSeatUpToTheOtherOccupant() {
        Game game = hidden("large_trash_can", LARGE);
        ServerPlayer other = game.otherPlayer(4.5, 1, 1.5, 180);
        other.setSneaking(true);
        game.useItemOn(other, LARGE.m_7918_(1, 1, 0), Direction.SOUTH);
        game.tick(44);
        // Seated, the view faces out of the can, south, so the player's left is east.
        game.renderFrame();
        game.walk(0, 1);
        game.tick(30);
        assertEquals(3.9, game.player().m_20185_(), 1e-3);
        assertEquals(3.9, game.clientPlayer().m_20185_(), 1e-3);
    }

    @Test
    void aPlayerWhoLogsOutHiddenIsPutBackInTheCanOrAtTheExitIfItIsGone() {
        Game game = hidden("trash_can", CAN);
        game.logOutAndIn();
        assertTrue(TrashHide.hidden(game.player()));
        assertEquals(new Vec3(0.5, 1.126, 0.5125), game.player().m_20182_());

        game.logOut();
        game.level().m_7731_(CAN, Blocks.f_50016_.m_49966_(), 3);
        game.logIn();
        assertFalse(TrashHide.hidden(game.player()));
        assertEquals(new Vec3(0.5, 1, 1.5), game.player().m_20182_());
    }

    static List<String> hints(Frame frame) {
        return frame.gui().drawn().stream().filter(drawn -> drawn instanceof GuiGraphics.Text).map(text -> ((GuiGraphics.Text) text).text().getString())
                .toList();
    }

    static int skin(Game game, CameraType view) {
        Minecraft.m_91087_().f_91066_.m_92157_(view);
        int drawn = game.renderFrame().vertices(game.clientPlayer().m_108560_()).size();
        Minecraft.m_91087_().f_91066_.m_92157_(CameraType.FIRST_PERSON);
        return drawn;
    }

    /** Mean x of the vertices whose skin corner lies in the 16 by 16 square at u, v. */
    static double meanX(List<Frame.Vertex> vertices, double u, double v) {
        return vertices.stream().filter(vertex -> vertex.u() >= u && vertex.u() < u + 0.25 && vertex.v() >= v && vertex.v() < v + 0.25)
                .mapToDouble(vertex -> vertex.position().x()).average().orElse(Double.NaN);
    }

    @Test
    void theClientFliesTheCameraInShowsTheHintsDrawsTheOtherHiddenAndHoldsTheRim() {
        Game game = place("trash_can", CAN);
        game.moveTo(0.5, 1, 1.5, 180, 30);
        assertEquals(List.of("hint.after_the_end_decorations.trash.open", "hint.after_the_end_decorations.trash.hide"), hints(game.renderFrame()));
        game = hidden("trash_can", CAN);
        game.tick(11);
        Frame frame = game.renderFrame();
        assertTrue(frame.view().position().f_82480_ > 2.8, frame.view().toString());
        assertEquals(List.of(), hints(frame));
        game.tick(14);
        // Seated, the first-person arms hold the rim beside the body's own model; after entry they go.
        assertTrue(skin(game, CameraType.FIRST_PERSON) > skin(game, CameraType.THIRD_PERSON_BACK));
        // Seated facing out south, the left sleeve holds the east side of the rim, the right one the west.
        List<Frame.Vertex> arms = game.renderFrame().vertices(game.clientPlayer().m_108560_());
        assertTrue(meanX(arms, 0.5, 0.75) > 0.5 && meanX(arms, 0.625, 0.25) < 0.5);
        game.tick(19);
        assertEquals(skin(game, CameraType.THIRD_PERSON_BACK), skin(game, CameraType.FIRST_PERSON));
        frame = game.renderFrame();
        assertEquals(1 + 0.126 + 0.93, frame.view().position().f_82480_, 1e-6);
        assertEquals(List.of("hint.after_the_end_decorations.trash.peek", "hint.after_the_end_decorations.trash.exit"), hints(frame));
        Minecraft.m_91087_().f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        assertEquals(4, game.renderFrame().view().position().m_82554_(new Vec3(0.5, 1.126 + 1.5, 0.5125)), 1e-6);
        Minecraft.m_91087_().f_91066_.m_92157_(CameraType.FIRST_PERSON);

        game = place("large_trash_can", LARGE);
        ServerPlayer other = game.otherPlayer(4.5, 1, 1.5, 180);
        other.setSneaking(true);
        game.useItemOn(other, LARGE.m_7918_(1, 1, 0), Direction.SOUTH);
        game.tick(50);
        // The other's model, away from this player's own at z 3.5, stays inside the can, below its rim.
        List<Frame.Vertex> body = game.renderFrame().vertices(game.clientPlayer().m_108560_()).stream().filter(vertex -> vertex.position().z() < 2).toList();
        assertTrue(body.size() > 0);
        assertTrue(body.stream().allMatch(vertex -> vertex.position().x() >= 3 + 3 / 16.0 - 1e-3 && vertex.position().x() <= 3 + 29 / 16.0 + 1e-3
                && vertex.position().y() <= 1 + 21 / 16.0 + 0.01));
    }
}
