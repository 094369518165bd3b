/*
 * Checks how the stop sign is drawn in two placements: standing on top of stone with a rotation
 * taken from the player's yaw, and hung on a stone's east face. Two signs are given and placed by
 * using them on each stone. The frame's sign-textured vertices are split at x 4, and each half is
 * compared with the block model's corners, turned to match.
 */
package com.d3.horrorblocks.client;

import static com.d3.horrorblocks.client.Drawn.MOD;
import static com.d3.horrorblocks.client.Drawn.assertDrawn;
import static com.d3.horrorblocks.client.Drawn.corners;
import static com.d3.horrorblocks.client.Drawn.texture;
import static com.d3.horrorblocks.client.Drawn.turned;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.d3.horrorblocks.block.StopSignBlock;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import standin.Frame;
import standin.Game;

class StopSignRendererTest {
    @Test
    void drawsTheSignModelTurnedByItsRotationOrItsWall() {
        Game game = Game.start();
        game.set(new BlockPos(0, 0, 0), Game.block("minecraft:stone").m_49966_());
        game.set(new BlockPos(8, 1, 0), Game.block("minecraft:stone").m_49966_());
        game.moveTo(0.5, 1.0, 5.5, 67.5F, 0.0F);
        game.give(new ItemStack(Game.item(MOD + ":sign_stop"), 2));
        game.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(0, 0, 0), Direction.UP);
        game.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(8, 1, 0), Direction.EAST);
        BlockState standing = game.clientLevel().m_8055_(new BlockPos(0, 1, 0));
        // The 67.5 yaw set above must give rotation 11, and the drawing angle below is built from
        // that value.
        assertEquals(11, standing.m_61143_(StopSignBlock.ROTATION));

        List<Frame.Vertex> drawn = game.renderFrame().vertices(texture("block/sign_stop"));
        // The standing state's model supplies the corners for both signs, so the wall sign is
        // checked only as a turn of the same shape.
        List<Vector3f> model = corners(Minecraft.m_91087_().m_91289_().m_110910_(standing), standing);
        // Each rotation step is 22.5 degrees and the model turns by 180 minus that, so rotation 11
        // gives 180 - 247.5 = -67.5 degrees.
        assertDrawn(turned(0, 1, 0, 180.0F - 11 * 22.5F), model, drawn.stream().filter(vertex -> vertex.position().x < 4).toList());
        // On the wall it faces east, away from the wall: a three-quarter turn from north.
        assertDrawn(turned(9, 1, 0, 270.0F), model, drawn.stream().filter(vertex -> vertex.position().x > 4).toList());
    }
}
