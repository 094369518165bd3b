/*
 * Checks the cracks decoration. It covers placing cracks on block faces with the cracks item,
 * stepping their stage with the variant tool, removing them by attack, and losing them when the
 * block is broken, replaced or placed anew. scene builds a stone block with the player south of it
 * looking at it. crack uses a stack of two cracks items on a face. stage reads one face's stage
 * from CracksData, or -1 when the position has no row. Saved data, the client's copy through
 * CracksClientAccess, the destroy-stage overlay and the item's tooltip keys are checked too.
 */
package com.d3.horrorblocks.cracks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.d3.horrorblocks.tool.VariantToolFeature;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Game;

class CracksTest {
    private static final BlockPos STONE = new BlockPos(0, 64, 0);

    private static Game scene() {
        Game game = Game.start();
        game.set(STONE, Blocks.f_50069_.m_49966_());
        game.moveTo(0.5, 65, 3.5, 180, 0);
        return game;
    }

    private static void crack(Game game, BlockPos pos, Direction face) {
        // Two items are held so that the count left after one use shows whether one was spent.
        game.hold(new ItemStack(CracksFeature.ITEM.get(), 2));
        game.useItemOn(InteractionHand.MAIN_HAND, pos, face);
    }

    private static int stage(Game game, BlockPos pos, Direction face) {
        CracksData.Row row = CracksData.get(game.level()).get(pos);
        // A position with no row reads as -1, which the tests treat as no cracks at all.
        return row == null ? -1 : row.faces.get(face.m_122411_());
    }

    @Test
    void cracksAreAddedRemovedByAttackAndCycledByTheVariantTool() {
        Game game = scene();
        crack(game, STONE, Direction.SOUTH);
        assertEquals(0, stage(game, STONE, Direction.SOUTH));
        assertEquals(1, game.player().m_21205_().m_41613_());

        game.hold(new ItemStack(VariantToolFeature.TOOL.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, STONE, Direction.SOUTH);
        assertEquals(1, stage(game, STONE, Direction.SOUTH));
        assertEquals(1, CracksClientAccess.face(STONE, Direction.SOUTH));
        // Nine more clicks after the first bring the stage back to 0, so the tool cycles through
        // ten stages: 1 after one click, 0 after ten.
        for (int click = 0; click < 9; click++) game.useItemOn(InteractionHand.MAIN_HAND, STONE, Direction.SOUTH);
        assertEquals(0, stage(game, STONE, Direction.SOUTH));

        game.gameMode(true);
        game.hold(new ItemStack(CracksFeature.ITEM.get()));
        // In creative mode, attacking with the cracks item removes the crack, and as the next
        // check shows, it leaves the stone in place.
        game.attackBlock(STONE, Direction.SOUTH);
        assertEquals(-1, stage(game, STONE, Direction.SOUTH));
        assertEquals(Blocks.f_50069_, game.level().m_8055_(STONE).m_60734_());
    }

    @Test
    void cracksGoWithTheirBlockLastAndAreDrawnWithTheDestroyStage() {
        Game game = scene();
        BlockPos changed = new BlockPos(2, 64, 0);
        BlockPos broken = new BlockPos(4, 64, 0);
        game.set(changed, Blocks.f_50069_.m_49966_());
        game.set(broken, Blocks.f_50069_.m_49966_());
        crack(game, STONE, Direction.UP);
        crack(game, changed, Direction.UP);
        crack(game, broken, Direction.UP);

        game.breakBlock(broken);
        assertNull(CracksData.get(game.level()).get(broken));
        game.set(changed, Blocks.OAK_SLAB.m_49966_());
        // The check runs after twenty ticks, so the row for the replaced block only has to be gone
        // by then.
        game.tick(20);
        assertNull(CracksData.get(game.level()).get(changed));

        // After saving and reloading, only the stone's crack is left, both in the saved data and
        // in the client's copy.
        game.saveAndReload();
        assertEquals(0, stage(game, STONE, Direction.UP));
        assertEquals(0, CracksClientAccess.face(STONE, Direction.UP));
        assertFalse(CracksClientAccess.has(changed));
        var drawn = game.renderFrame().vertices(new ResourceLocation("textures/block/destroy_stage_0.png"));
        // One crack on one top face draws a single quad: four vertices at y 65, the top of the
        // stone at y 64, with normals pointing up.
        assertEquals(4, drawn.size());
        assertTrue(drawn.stream().allMatch(vertex -> Math.abs(vertex.position().y - 65) < 0.001 && vertex.normal().y > 0.99));
    }

    @Test
    void placingABlockClearsTheCracksLeftAtItsPlace() {
        Game game = scene();
        BlockPos carpet = STONE.m_7494_();
        game.set(carpet, Blocks.WHITE_CARPET.m_49966_());
        crack(game, carpet, Direction.UP);
        game.set(carpet, Blocks.f_50016_.m_49966_());
        game.hold(new ItemStack(Blocks.WHITE_CARPET));
        // Using carpet on the stone's top places a block at the carpet position again, and that
        // placement must clear the crack left there.
        game.useItemOn(InteractionHand.MAIN_HAND, STONE, Direction.UP);

        assertEquals(Blocks.WHITE_CARPET, game.level().m_8055_(carpet).m_60734_());
        assertNull(CracksData.get(game.level()).get(carpet));
    }

    @Test
    void creativeKeepsTheItemAndAFaceTakesOneCrack() {
        Game game = scene();
        game.gameMode(true);
        crack(game, STONE, Direction.SOUTH);
        crack(game, STONE, Direction.SOUTH);
        // The second use on the same face adds nothing, and neither does the use on the empty
        // position above; a face holds one crack.
        crack(game, STONE.m_7494_(), Direction.SOUTH);
        assertEquals(2, game.player().m_21205_().m_41613_());
        assertEquals(1, CracksData.get(game.level()).get(STONE).faces.count());
        assertNull(CracksData.get(game.level()).get(STONE.m_7494_()));
    }

    @Test
    void theCracksItemTellsHowToUseItAndMoreWithShift() {
        Game game = Game.start();
        ItemStack cracks = new ItemStack(CracksFeature.ITEM.get());
        String tip = "tooltip.after_the_end_decorations.";
        assertEquals(List.of("item.after_the_end_decorations.cracks", tip + "switch_tool.shift", tip + "cracks.place", tip + "cracks.remove"),
                game.tooltip(cracks).stream().map(line -> line.key()).toList());
        // The shift flag is static, so the finally block resets it for the tests that follow.
        Screen.setShiftDown(true);
        try {
            assertEquals(List.of("item.after_the_end_decorations.cracks", tip + "switch_tool.supported", tip + "switch_tool.cracks", tip + "cracks.place",
                    tip + "cracks.remove"), game.tooltip(cracks).stream().map(line -> line.key()).toList());
        } finally {
            Screen.setShiftDown(false);
        }
    }
}
