// Stand-in for Minecraft's TextureAtlas: many textures stitched into one; each texture asked for gets its own cell.
package net.minecraft.client.renderer.texture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final ResourceLocation f_118259_ = new ResourceLocation("textures/atlas/blocks.png");
    // A grid of CELLS by CELLS; a sprite covers the first half of its cell each way, so no two
    // sprites touch and an atlas point names at most one of them.
    private static final int CELLS = 64;

    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();
    private final List<TextureAtlasSprite> byCell = new ArrayList<>();

    /** The sprite of a texture; the stand-in stitches any texture on first asking. */
    public synchronized TextureAtlasSprite getSprite(ResourceLocation name) {
        return sprites.computeIfAbsent(name, texture -> {
            int cell = byCell.size();
            if (cell == CELLS * CELLS) throw new IllegalStateException("The stand-in atlas is full");
            float u0 = (float) (cell % CELLS) / CELLS;
            float v0 = (float) (cell / CELLS) / CELLS;
            TextureAtlasSprite sprite = new TextureAtlasSprite(texture, u0, v0, u0 + 0.5F / CELLS, v0 + 0.5F / CELLS);
            byCell.add(sprite);
            return sprite;
        });
    }

    /** The sprite at a point of the atlas, or null. */
    public synchronized TextureAtlasSprite spriteAt(float u, float v) {
        int column = (int) Math.floor(u * CELLS);
        int row = (int) Math.floor(v * CELLS);
        if (column < 0 || column >= CELLS || row < 0) return null;
        int cell = row * CELLS + column;
        if (cell >= byCell.size() || !byCell.get(cell).covers(u, v)) return null;
        return byCell.get(cell);
    }
}
