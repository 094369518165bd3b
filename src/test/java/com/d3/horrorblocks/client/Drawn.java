package com.d3.horrorblocks.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import standin.Frame;
import standin.Game;

/** What the render tests hold a frame against: the mod's meshes, and the poses the renderers should give them. */
final class Drawn {
    static final String MOD = "after_the_end_decorations";

    private Drawn() {
    }

    static ResourceLocation texture(String path) {
        return new ResourceLocation(MOD, path);
    }

    /** Places the mod's block from the player's hand on top of the block below. */
    static void place(Game game, String id, BlockPos below) {
        game.hold(new ItemStack(Game.item(MOD + ":" + id)));
        game.useItemOn(InteractionHand.MAIN_HAND, below, Direction.UP);
    }

    /** The corners of a corpse mesh's faces in the order written; faces of the "cube" group left out if asked. */
    static List<Vector3f> mesh(String file, boolean withoutCube) throws IOException {
        List<Vector3f> positions = new ArrayList<>();
        List<Vector3f> corners = new ArrayList<>();
        // Faces that come before any "o" or "g" line count as outside the "cube" group.
        String group = "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Drawn.class.getResourceAsStream("/assets/" + MOD + "/models/block/" + file), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] values = line.trim().split("\\s+");
                switch (values[0]) {
                    case "o", "g" -> group = values[1];
                    case "v" -> positions.add(new Vector3f(Float.parseFloat(values[1]), Float.parseFloat(values[2]), Float.parseFloat(values[3])));
                    case "f" -> {
                        if (withoutCube && group.equals("cube")) continue;
                        // Face indices in OBJ start at 1, and only the part before the first slash
                        // names a position. For example, "f 3/1/1" takes positions.get(2).
                        for (int i = 1; i < values.length; i++) corners.add(positions.get(Integer.parseInt(values[i].split("/")[0]) - 1));
                    }
                    default -> {
                    }
                }
            }
        }
        return corners;
    }

    /** The corners of a block model's quads, the sides in Direction order and then the rest, as a block is drawn. */
    static List<Vector3f> corners(BakedModel model, BlockState state) {
        List<Direction> sides = new ArrayList<>(List.of(Direction.values()));
        // Null stands for the quads without a side. These are drawn after the six sides.
        sides.add(null);
        List<Vector3f> corners = new ArrayList<>();
        for (Direction side : sides)
            for (BakedQuad quad : model.m_213637_(state, side, RandomSource.m_216327_())) {
                int[] data = quad.m_111303_();
                // Each vertex takes 8 ints, and the first three are the float bits of x, y and z.
                // A quad's 4 corners fill 32 ints.
                for (int at = 0; at < data.length; at += 8)
                    corners.add(new Vector3f(Float.intBitsToFloat(data[at]), Float.intBitsToFloat(data[at + 1]), Float.intBitsToFloat(data[at + 2])));
            }
        return corners;
    }

    /** A model placed at x, y, z and turned about its block's vertical centre line. */
    static Matrix4f turned(double x, double y, double z, float degrees) {
        // Applied from the last call back: shift to the block centre, turn about y, then move into
        // place. With turned(0, y, 0, 270) the local corner 0, 0, 0 lands at 1, y, 0.
        return new Matrix4f().translate((float) x + 0.5F, (float) y, (float) z + 0.5F)
                .rotateY((float) Math.toRadians(degrees)).translate(-0.5F, 0.0F, -0.5F);
    }

    static void assertDrawn(Matrix4f pose, List<Vector3f> model, List<Frame.Vertex> drawn) {
        // Counts are checked first, so an extra or missing face fails here instead of shifting
        // every later index.
        assertEquals(model.size(), drawn.size(), "vertices drawn");
        for (int i = 0; i < model.size(); i++) {
            // transformPosition writes into its argument, so the mesh corner is copied first.
            Vector3f expected = pose.transformPosition(new Vector3f(model.get(i)));
            Vector3f actual = drawn.get(i).position();
            assertTrue(expected.distance(actual) < 1.0E-4F, "vertex " + i + ": expected " + expected + " but drawn at " + actual);
        }
    }
}
