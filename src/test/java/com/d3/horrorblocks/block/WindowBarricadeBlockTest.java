/*
 * Checks window barricade placement from one held item. The block placed is one of three variants,
 * chosen by RandomBarricadeItem.variantAt from the packed target position, and it faces out of the
 * clicked side face. THIN is set when the support is a pane, and clicks on top or bottom faces
 * place nothing. Each variant class declares its own THIN property, so thin() picks the one that
 * matches the block's class.
 */
package com.d3.horrorblocks.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.d3.horrorblocks.crafting.RandomBarricadeItem;
import com.d3.horrorblocks.registry.BarricadeRegistration;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import standin.Game;

class WindowBarricadeBlockTest {
    /**
     * Ordered by the index variantAt returns: 0 names the base block, 1 and 2 the numbered ones.
     */
    private static final List<String> VARIANTS = List.of("window_barricade", "window_barricade_2", "window_barricade_3");

    private static BlockState barricade(Game game, BlockPos support, Direction face) {
        // Each call hands the player a new stack of four, so any count checked afterward starts
        // from four.
        game.hold(new ItemStack(BarricadeRegistration.WINDOW_BARRICADE_ITEM.get(), 4));
        game.useItemOn(InteractionHand.MAIN_HAND, support, face);
        return game.level().m_8055_(support.m_121945_(face));
    }

    @Test
    void placesTheVariantOfItsPositionFacingOutOfTheFace() {
        Game game = Game.start();
        BlockPos wall = new BlockPos(0, 1, 0);
        game.set(wall, Blocks.f_50069_.m_49966_());
        BlockState state = barricade(game, wall, Direction.SOUTH);

        // The expected variant comes from the target position, the block on the wall's south side,
        // not from the wall's own position.
        Block expected = Game.block("after_the_end_decorations:" + VARIANTS.get(RandomBarricadeItem.variantAt(wall.m_121945_(Direction.SOUTH).m_121878_())));
        assertTrue(state.m_60713_(expected));
        assertEquals(Direction.SOUTH, state.m_61143_(WindowBarricadeBlock.FACING));
        assertFalse(thin(state));
        // One of the four items was used up by the placement.
        assertEquals(3, game.player().m_21205_().m_41613_());

        game.breakBlock(wall);
        assertTrue(game.level().m_8055_(wall.m_121945_(Direction.SOUTH)).m_60795_());
    }

    /** Each variant has its own THIN property. */
    private static boolean thin(BlockState state) {
        if (state.m_60734_() instanceof WindowBarricadeBlock2) return state.m_61143_(WindowBarricadeBlock2.THIN);
        if (state.m_60734_() instanceof WindowBarricadeBlock3) return state.m_61143_(WindowBarricadeBlock3.THIN);
        return state.m_61143_(WindowBarricadeBlock.THIN);
    }

    @Test
    void everyVariantIsThinAgainstAPane() {
        Game game = Game.start();
        Set<Block> variants = new HashSet<>();
        // Twenty panes two blocks apart give each barricade its own spot; all three variants must
        // appear among them, which relies on variantAt spreading its results over those twenty
        // positions.
        for (int x = 0; x < 40; x += 2) {
            BlockPos pane = new BlockPos(x, 1, 0);
            game.set(pane, Blocks.GLASS_PANE.m_49966_());
            BlockState state = barricade(game, pane, Direction.NORTH);
            assertTrue(thin(state));
            variants.add(state.m_60734_());
        }
        assertEquals(3, variants.size());
    }

    @Test
    void topAndBottomFacesPlaceNothing() {
        Game game = Game.start();
        BlockPos ground = new BlockPos(0, 1, 0);
        game.set(ground, Blocks.f_50069_.m_49966_());
        assertTrue(barricade(game, ground, Direction.UP).m_60795_());
        assertTrue(barricade(game, ground, Direction.DOWN).m_60795_());
        // Still four after both clicks, so neither the top nor the bottom face used an item.
        assertEquals(4, game.player().m_21205_().m_41613_());
    }
}
