/*
 * Checks the pose tool's use result on three bottle stacks. The first has COUNT 3 with a block set
 * under it, the second keeps its default state with a block set under it, and the third has COUNT
 * 3 with nothing set under it. Use on these returns CONSUME, PASS and FAIL in turn, and only the
 * first changes POSE, on both levels.
 */
package com.d3.horrorblocks.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.d3.horrorblocks.cans.CansBlock;
import com.d3.horrorblocks.cans.CansFeature;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Game;

class PoseToolItemTest {
    @Test
    void stepsThePoseOnTheServerPassesWithoutChangeAndFailsWhereThePoseCannotStand() {
        Game game = Game.start();
        BlockPos full = new BlockPos(0, 1, 0);
        BlockPos single = new BlockPos(2, 1, 0);
        BlockPos floating = new BlockPos(4, 1, 0);
        game.set(full.m_7495_(), Blocks.f_50069_.m_49966_());
        // Only full and single get a block set at m_7495_(); floating gets none, and it is the
        // position expected to FAIL.
        game.set(single.m_7495_(), Blocks.f_50069_.m_49966_());
        game.set(full, CansFeature.BOTTLES.get().m_49966_().m_61124_(CansBlock.COUNT, 3));
        game.set(single, CansFeature.BOTTLES.get().m_49966_());
        game.set(floating, CansFeature.BOTTLES.get().m_49966_().m_61124_(CansBlock.COUNT, 3));
        game.hold(new ItemStack(PoseToolFeature.TOOL.get()));

        assertEquals(InteractionResult.CONSUME, game.useItemOn(InteractionHand.MAIN_HAND, full, Direction.UP));
        assertEquals(1, game.level().m_8055_(full).m_61143_(CansBlock.POSE));
        // Reading clientLevel as well shows the new POSE reaches the client copy of the world, not
        // only the server level.
        assertEquals(1, game.clientLevel().m_8055_(full).m_61143_(CansBlock.POSE));
        assertEquals(InteractionResult.PASS, game.useItemOn(InteractionHand.MAIN_HAND, single, Direction.UP));
        assertEquals(InteractionResult.FAIL, game.useItemOn(InteractionHand.MAIN_HAND, floating, Direction.UP));
        // The failed use leaves POSE at 0.
        assertEquals(0, game.level().m_8055_(floating).m_61143_(CansBlock.POSE));

        // Index 1 reads the second tooltip line; the first line is not checked.
        assertEquals("tooltip.after_the_end_decorations.pose_tool.action", game.tooltip(game.player().m_21205_()).get(1).key());
    }
}
