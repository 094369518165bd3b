/*
 * Checks the corpse renderers against the meshes read by Drawn. Each corpse is placed at its
 * block, turned and lowered, and the vertices drawn under each texture must match the mesh corners
 * under that pose. Vlad's knife is drawn as a separate mesh only after a knife is used on him.
 */
package com.d3.horrorblocks.client;

import static com.d3.horrorblocks.client.Drawn.MOD;
import static com.d3.horrorblocks.client.Drawn.assertDrawn;
import static com.d3.horrorblocks.client.Drawn.mesh;
import static com.d3.horrorblocks.client.Drawn.place;
import static com.d3.horrorblocks.client.Drawn.texture;
import static com.d3.horrorblocks.client.Drawn.turned;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import standin.Frame;
import standin.Game;

class CorpseRendererTest {
    @Test
    void drawsCorpsesTurnedAndLoweredAndVladsKnifeOnlyWhileItIsIn() throws IOException {
        Game game = Game.start();
        game.set(new BlockPos(0, 0, 0), Game.block("minecraft:stone").m_49966_());
        game.set(new BlockPos(4, 0, 0), Game.block("minecraft:stone").m_49966_());
        // Looking west, so the corpses face east: a three-quarter turn.
        game.moveTo(2.5, 1.0, 5.5, 90.0F, 0.0F);
        place(game, "david_corpse", new BlockPos(0, 0, 0));
        place(game, "vlad_corpse", new BlockPos(4, 0, 0));
        Matrix4f david = turned(0, 1 - 2 / 16.0, 0, 270.0F);
        Matrix4f vlad = turned(4, 1 - 1 / 16.0, 0, 270.0F);

        Frame frame = game.renderFrame();
        assertDrawn(david, mesh("david_corpse.obj", false), frame.vertices(texture("block/david_corpse")));
        // The knife baked into Vlad's mesh is never drawn.
        assertDrawn(vlad, mesh("vlad_corpse.obj", true), frame.vertices(texture("block/vlad_corpse")));
        assertTrue(frame.vertices(texture("item/bloody_knife2")).isEmpty());

        game.hold(new ItemStack(Game.item(MOD + ":knife")));
        game.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(4, 1, 0), Direction.UP);
        frame = game.renderFrame();
        assertDrawn(vlad, mesh("vlad_corpse.obj", true), frame.vertices(texture("block/vlad_corpse_with_knife")));
        assertDrawn(vlad, mesh("vlad_knife.obj", false), frame.vertices(texture("item/bloody_knife2")));
        assertTrue(frame.vertices(texture("block/vlad_corpse")).isEmpty());
    }
}
