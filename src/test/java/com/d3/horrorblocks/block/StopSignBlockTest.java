/*
 * Checks how the mod's sign blocks are placed. Clicking the east face of a wall block gives a
 * wall-mounted sign facing east, which goes away and drops its item when the wall is broken.
 * Clicking the top of a ground block gives a standing sign whose ROTATION comes from the player's
 * yaw. Clicking a pane's side places nothing and uses no item.
 */
package com.d3.horrorblocks.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.d3.horrorblocks.registry.ModBlocks;
import com.d3.horrorblocks.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import org.junit.jupiter.api.Test;
import standin.Game;

class StopSignBlockTest {
    @Test
    void wallSignFacesOutOfTheWallAndDropsWhenItsSupportBreaks() {
        Game game = Game.start();
        BlockPos wall = new BlockPos(0, 1, 0);
        game.set(wall, Blocks.f_50069_.m_49966_());
        game.hold(new ItemStack(ModItems.SIGN_STOP.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, wall, Direction.EAST);

        BlockState sign = game.level().m_8055_(wall.m_121945_(Direction.EAST));
        assertTrue(sign.m_60713_(ModBlocks.SIGN_STOP.get()));
        assertTrue(sign.m_61143_(StopSignBlock.WALL_MOUNTED));
        assertEquals(Direction.EAST, sign.m_61143_(BlockStateProperties.f_61374_));

        game.breakBlock(wall);
        // Only the wall is broken, so the sign beside it must be removed as a result, and at least
        // one of the dropped items must be the sign.
        assertTrue(game.level().m_8055_(wall.m_121945_(Direction.EAST)).m_60795_());
        assertTrue(game.droppedItems().stream().anyMatch(item -> item.m_32055_().m_150930_(ModItems.SIGN_STOP.get())));
    }

    @Test
    void standingSignTakesItsRotationFromTheYaw() {
        Game game = Game.start();
        BlockPos ground = new BlockPos(0, 0, 0);
        game.set(ground, Blocks.f_50069_.m_49966_());
        // Yaw 90 is what gives ROTATION 12 in the check below; a different yaw changes the
        // expected number.
        game.moveTo(0.5, 1, 3.5, 90.0F, 30.0F);
        game.hold(new ItemStack(ModItems.SIGN_HELP.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, ground, Direction.UP);

        BlockState sign = game.level().m_8055_(ground.m_7494_());
        assertTrue(sign.m_60713_(ModBlocks.SIGN_HELP.get()));
        // A top-face placement leaves WALL_MOUNTED false, unlike the east-face click in the test
        // above.
        assertEquals(false, sign.m_61143_(StopSignBlock.WALL_MOUNTED));
        assertEquals(12, sign.m_61143_(StopSignBlock.ROTATION));
    }

    @Test
    void noSignWithoutASturdyFace() {
        Game game = Game.start();
        BlockPos pane = new BlockPos(0, 1, 0);
        // A glass pane as the support: the test name says it lacks a sturdy face, which is why the
        // click must fail.
        game.set(pane, Blocks.GLASS_PANE.m_49966_());
        game.hold(new ItemStack(ModItems.SIGN_STOP.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, pane, Direction.EAST);

        assertTrue(game.level().m_8055_(pane.m_121945_(Direction.EAST)).m_60795_());
        // The single sign is still in hand, so a failed placement uses nothing.
        assertEquals(1, game.player().m_21205_().m_41613_());
    }
}
