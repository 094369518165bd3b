/*
 * Checks that a John corpse set down with a stone wall behind it is drawn moved by the offset that
 * SeatedCorpseWall.shift computes from its state and surroundings. The test builds the floor and
 * the wall, places the corpse, and asks for the shift. It requires the shift to be non-zero, then
 * compares the textured vertices with the mesh turned at the shifted spot.
 */
package com.d3.horrorblocks.client;

import static com.d3.horrorblocks.client.Drawn.assertDrawn;
import static com.d3.horrorblocks.client.Drawn.mesh;
import static com.d3.horrorblocks.client.Drawn.place;
import static com.d3.horrorblocks.client.Drawn.texture;
import static com.d3.horrorblocks.client.Drawn.turned;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.IOException;

import com.d3.horrorblocks.wall.SeatedCorpseWall;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import standin.Game;

class SeatedCorpseRenderTest {
    @Test
    void johnAgainstAWallIsDrawnWithTheShiftOfItsShape() throws IOException {
        Game game = Game.start();
        BlockState stone = Game.block("minecraft:stone").m_49966_();
        BlockPos spot = new BlockPos(0, 1, 0);
        game.set(spot.m_7495_(), stone);
        // A wall, three wide and two high, just south of the spot.
        for (int x = -1; x <= 1; x++) for (int y = 0; y <= 1; y++) game.set(spot.m_7918_(x, y, 1), stone);
        // Looking south at the wall, so John sits with his back to it, facing north.
        game.moveTo(0.5, 1.0, -2.5, 0.0F, 0.0F);
        place(game, "john_corpse", spot.m_7495_());

        double[] shift = SeatedCorpseWall.shift(game.clientLevel().m_8055_(spot), game.clientLevel(), spot);
        // Comparing the squared length with zero makes sure the wall really moves John, so the
        // drawing check below cannot pass with no shift at all.
        assertNotEquals(0.0, shift[0] * shift[0] + shift[1] * shift[1]);
        assertDrawn(turned(shift[0], 1, shift[1], 0.0F), mesh("john_corpse.obj", false), game.renderFrame().vertices(texture("block/john_corpse")));
    }
}
