/*
 * Checks that a Michael corpse placed under a chain is drawn with an attached mesh, and that the
 * mesh depends on which way the corpse faces. hangUnderChain builds each of the two scenes: it
 * sets a stone block, moves and turns the player, hangs a chain from the stone's bottom face, and
 * places the corpse under the chain. The frame's corpse-textured vertices are then split at x 2.
 * Each half is compared with a mesh that is turned and then shifted by HangingChain.DY and DZ.
 */
package com.d3.horrorblocks.client;

import static com.d3.horrorblocks.client.Drawn.assertDrawn;
import static com.d3.horrorblocks.client.Drawn.mesh;
import static com.d3.horrorblocks.client.Drawn.texture;
import static com.d3.horrorblocks.client.Drawn.turned;

import java.io.IOException;
import java.util.List;

import com.d3.horrorblocks.hanging.HangingChain;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Frame;
import standin.Game;

class HangingCorpseRenderTest {
    @Test
    void michaelUnderAChainHangsWithTheAttachedMeshOfItsAxis() throws IOException {
        Game game = Game.start();
        // Looking south, the first corpse faces north; looking east, the second faces west.
        hangUnderChain(game, new BlockPos(0, 5, 0), 0.0F);
        // The second stone is at x 4, so its corpse's vertices lie past x 2, and the filters below
        // can tell the two corpses apart.
        hangUnderChain(game, new BlockPos(4, 5, 0), -90.0F);

        List<Frame.Vertex> drawn = game.renderFrame().vertices(texture("block/michael_corpse"));
        assertDrawn(turned(0, 3, 0, 0.0F).translate(0.0F, (float) HangingChain.DY, (float) HangingChain.DZ),
                mesh("michael_corpse_attached.obj", false), drawn.stream().filter(vertex -> vertex.position().x < 2).toList());
        // With yaw -90 the corpse faces west, and it is drawn with the cross mesh turned by 90
        // degrees instead of the plain mesh at 0.
        assertDrawn(turned(4, 3, 0, 90.0F).translate(0.0F, (float) HangingChain.DY, (float) HangingChain.DZ),
                mesh("michael_corpse_attached_cross.obj", false), drawn.stream().filter(vertex -> vertex.position().x > 2).toList());
    }

    /** A chain hung from the bottom of a stone block, and Michael placed under the chain. */
    private static void hangUnderChain(Game game, BlockPos stone, float yaw) {
        game.set(stone, Game.block("minecraft:stone").m_49966_());
        // The player stands over the block's centre at height 3 with the given yaw, and that yaw
        // sets which way the corpse faces.
        game.moveTo(stone.m_123341_() + 0.5, 3.0, stone.m_123343_() + 0.5, yaw, 0.0F);
        game.hold(new ItemStack(Game.item("minecraft:chain")));
        game.useItemOn(InteractionHand.MAIN_HAND, stone, Direction.DOWN);
        game.hold(new ItemStack(Game.item(Drawn.MOD + ":michael_corpse")));
        game.useItemOn(InteractionHand.MAIN_HAND, stone.m_7495_(), Direction.DOWN);
    }
}
