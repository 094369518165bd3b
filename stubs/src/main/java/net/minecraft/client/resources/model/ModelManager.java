// Stand-in for Minecraft's ModelManager: hands out a plain model, a unit cube drawn with the model's own texture, for any model.
package net.minecraft.client.resources.model;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class ModelManager {
    // The corners of each face of the unit cube, in Direction order, each face's corners in turn.
    public static final float[][][] FACES = {
            {{0, 0, 1}, {0, 0, 0}, {1, 0, 0}, {1, 0, 1}},
            {{0, 1, 0}, {0, 1, 1}, {1, 1, 1}, {1, 1, 0}},
            {{1, 1, 0}, {1, 0, 0}, {0, 0, 0}, {0, 1, 0}},
            {{0, 1, 1}, {0, 0, 1}, {1, 0, 1}, {1, 1, 1}},
            {{0, 1, 0}, {0, 0, 0}, {0, 0, 1}, {0, 1, 1}},
            {{1, 1, 1}, {1, 0, 1}, {1, 0, 0}, {1, 1, 0}}
    };
    // Sprite u, v of the four corners: the whole sprite on every face.
    private static final float[][] UVS = {{0, 0}, {0, 16}, {16, 16}, {16, 0}};

    private static final ResourceLocation MISSING = new ResourceLocation("builtin/missing");

    private final TextureAtlas blocks;
    private final Map<ResourceLocation, BakedModel> models = new HashMap<>();
    private final Map<ResourceLocation, BakedModel> states = new HashMap<>();
    private final Set<ResourceLocation> additional = new HashSet<>();

    public ModelManager(TextureAtlas blocks) {
        this.blocks = blocks;
    }

    /**
     * Bakes the model of each state of each block: its block's model, "namespace:block/path" of the
     * block's id. The result, by state model location, is what the mod may change before it is used.
     */
    public synchronized Map<ResourceLocation, BakedModel> bake() {
        states.clear();
        for (Block block : ForgeRegistries.BLOCKS) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
            BakedModel model = model(new ResourceLocation(id.m_135827_(), "block/" + id.m_135815_()));
            for (BlockState state : block.m_49965_().m_61056_()) states.put(BlockModelShaper.m_110895_(state), model);
        }
        return states;
    }

    /** The baked model of a state, or null for a block that came after baking. */
    public synchronized BakedModel stateModel(BlockState state) {
        return states.get(BlockModelShaper.m_110895_(state));
    }

    /** The model of that location: a unit cube whose texture bears the model's own name. */
    public synchronized BakedModel model(ResourceLocation location) {
        return models.computeIfAbsent(location, name -> cube(blocks.getSprite(name)));
    }

    /** The models registered beside those of the block states, which the host fills at loading. */
    public Set<ResourceLocation> additional() {
        return additional;
    }

    /** Forge's lookup of a registered additional model; any other gives the missing model. */
    public BakedModel getModel(ResourceLocation location) {
        return model(additional.contains(location) ? location : MISSING);
    }

    private static BakedModel cube(TextureAtlasSprite sprite) {
        Map<Direction, List<BakedQuad>> sides = new EnumMap<>(Direction.class);
        for (Direction side : Direction.values()) sides.put(side, List.of(face(side, sprite)));
        return (state, side, random) -> side == null ? List.of() : sides.get(side);
    }

    private static BakedQuad face(Direction side, TextureAtlasSprite sprite) {
        int[] vertices = new int[32];
        int normal = side.m_122429_() * 127 & 255 | (side.m_122430_() * 127 & 255) << 8 | (side.m_122431_() * 127 & 255) << 16;
        for (int corner = 0; corner < 4; corner++) {
            float[] position = FACES[side.ordinal()][corner];
            int at = corner * 8;
            for (int axis = 0; axis < 3; axis++) vertices[at + axis] = Float.floatToRawIntBits(position[axis]);
            vertices[at + 3] = -1;
            vertices[at + 4] = Float.floatToRawIntBits(sprite.m_118367_(UVS[corner][0]));
            vertices[at + 5] = Float.floatToRawIntBits(sprite.m_118393_(UVS[corner][1]));
            vertices[at + 7] = normal;
        }
        return new BakedQuad(vertices, -1, side, sprite, true, true);
    }
}
