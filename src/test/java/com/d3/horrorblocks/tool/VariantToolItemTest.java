/*
 * Tests the variant tool on window barricades. Repeated use steps a barricade through
 * window_barricade_2 and window_barricade_3 and back to window_barricade. Each use returns
 * CONSUME, keeps FACING and THIN, and leaves the held tool unspent. Use passes on a block without
 * variants. Use fails, and the barricade stays unchanged, once building is not allowed.
 */
package com.d3.horrorblocks.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.d3.horrorblocks.block.WindowBarricadeBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import standin.Game;

class VariantToolItemTest {
    /**
     * Namespace prefix joined to block ids for Game.block lookups.
     */
    private static final String MOD = "after_the_end_decorations:";

    @Test
    void cyclesTheBarricadeVariantsKeepingFacingAndThin() {
        Game game = Game.start();
        BlockPos pane = new BlockPos(0, 1, 0);
        BlockPos barricade = pane.m_121945_(Direction.EAST);
        game.set(pane, Blocks.GLASS_PANE.m_49966_());
        // THIN is set true here so the loop can check that it survives each swap to a new block.
        game.set(barricade, Game.block(MOD + "window_barricade").m_49966_()
                .m_61124_(WindowBarricadeBlock.FACING, Direction.EAST).m_61124_(WindowBarricadeBlock.THIN, true));
        game.hold(new ItemStack(VariantToolFeature.TOOL.get()));

        // The list ends on the starting id, so three uses prove the cycle wraps after
        // window_barricade_3.
        for (String next : new String[] {"window_barricade_2", "window_barricade_3", "window_barricade"}) {
            assertEquals(InteractionResult.CONSUME, game.useItemOn(InteractionHand.MAIN_HAND, barricade, Direction.EAST));
            BlockState state = game.level().m_8055_(barricade);
            assertTrue(state.m_60713_(Game.block(MOD + next)), next);
            // Each variant has its own "thin" property, equal to the first's.
            assertEquals(Direction.EAST, state.m_61143_(WindowBarricadeBlock.FACING));
            assertTrue(state.m_61143_(WindowBarricadeBlock.THIN));
        }
        // After three uses the held stack still counts 1, so the tool is not used up.
        assertEquals(1, game.player().m_21205_().m_41613_());
    }

    @Test
    void refusedWithoutTheRightToBuildAndPassesOnBlocksWithoutVariants() {
        Game game = Game.start();
        BlockPos barricade = new BlockPos(1, 1, 0);
        game.set(new BlockPos(0, 1, 0), Blocks.f_50069_.m_49966_());
        game.set(barricade, Game.block(MOD + "window_barricade").m_49966_().m_61124_(WindowBarricadeBlock.FACING, Direction.EAST));
        game.hold(new ItemStack(VariantToolFeature.TOOL.get()));

        assertEquals(InteractionResult.PASS, game.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(0, 1, 0), Direction.UP));
        // Clearing mayBuild alone is expected to make use fail; the setGameMode call below is
        // expected to give FAIL as well.
        game.player().m_150110_().mayBuild = false;
        assertEquals(InteractionResult.FAIL, game.useItemOn(InteractionHand.MAIN_HAND, barricade, Direction.EAST));
        game.player().setGameMode(false, true);
        assertEquals(InteractionResult.FAIL, game.useItemOn(InteractionHand.MAIN_HAND, barricade, Direction.EAST));
        // After both refusals the block is still the first variant.
        assertTrue(game.level().m_8055_(barricade).m_60713_(Game.block(MOD + "window_barricade")));
    }
}
