/*
 * Checks that a block looked at gets a block outline, drawn with the 110504 render type, except
 * for the corpse, the stop sign and the web, which draw none.
 */
package com.d3.horrorblocks.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.d3.horrorblocks.registry.ModBlocks;
import com.d3.horrorblocks.web.WebFeature;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import standin.Game;

class CorpseOutlineTest {
    @Test
    void noHighlightOnCorpsesSignsAndWebs() {
        Game game = Game.start();
        BlockPos target = new BlockPos(0, 2, 0);
        // Stone behind and below, so a look that missed the target would outline the stone.
        game.set(new BlockPos(0, 2, -1), Blocks.f_50069_.m_49966_());
        game.set(new BlockPos(0, 1, -1), Blocks.f_50069_.m_49966_());
        game.moveTo(0.5, 1, 2.5, 180.0F, 12.0F);
        game.set(target, Blocks.f_50069_.m_49966_());
        // Twenty-four vertices are the outline drawn for the block set at the target. The stone
        // behind and below makes a missed aim show as a non-zero count in the loop.
        assertEquals(24, game.renderFrame().vertices(RenderType.m_110504_()).size());
        for (BlockState hidden : new BlockState[] {ModBlocks.DAVID_CORPSE.get().m_49966_(), ModBlocks.SIGN_STOP.get().m_49966_(),
                WebFeature.WEB.get().m_49966_()}) {
            game.set(target, hidden);
            assertEquals(0, game.renderFrame().vertices(RenderType.m_110504_()).size(), hidden.toString());
        }
    }
}
