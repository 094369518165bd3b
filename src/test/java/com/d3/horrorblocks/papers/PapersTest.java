/*
 * Places newspapers and then documents on stone, each while looking straight down, and checks the
 * resulting block and its collision box. Both boxes cover the whole 1-by-1 footprint and are only
 * a sliver thick.
 */
package com.d3.horrorblocks.papers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Game;

class PapersTest {
    @Test
    void newspapersAndDocumentsLieFlatWhereThePlayerStands() {
        Game game = Game.start();
        BlockPos ground = new BlockPos(0, 0, 0);
        BlockPos nextGround = ground.m_121945_(Direction.EAST);
        game.set(ground, Blocks.f_50069_.m_49966_());
        game.set(nextGround, Blocks.f_50069_.m_49966_());

        // Pitch 90 looks straight down at the block being clicked; the second moveTo does the same
        // at x 1.5 before the documents are placed.
        game.moveTo(0.5, 1, 0.5, 0.0F, 90.0F);
        game.hold(new ItemStack(PaperRegistration.NEWSPAPERS_ITEM.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, ground, Direction.UP);
        game.moveTo(1.5, 1, 0.5, 0.0F, 90.0F);
        game.hold(new ItemStack(PaperRegistration.DOCUMENTS_ITEM.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, nextGround, Direction.UP);

        assertTrue(game.level().m_8055_(ground.m_7494_()).m_60713_(PaperRegistration.NEWSPAPERS.get()));
        // The newspapers are 0.075/16 tall, about 0.0047 of a block.
        assertEquals(List.of(new AABB(0, 0, 0, 1, 0.075 / 16, 1)), game.level().m_8055_(ground.m_7494_()).m_60808_(game.level(), ground.m_7494_()).m_83299_());
        assertTrue(game.level().m_8055_(nextGround.m_7494_()).m_60713_(PaperRegistration.DOCUMENTS.get()));
        // The documents are thinner still, at 0.05/16, about 0.0031 of a block.
        assertEquals(List.of(new AABB(0, 0, 0, 1, 0.05 / 16, 1)), game.level().m_8055_(nextGround.m_7494_()).m_60808_(game.level(), nextGround.m_7494_()).m_83299_());
    }
}
