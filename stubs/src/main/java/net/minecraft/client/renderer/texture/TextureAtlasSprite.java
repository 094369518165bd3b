// Stand-in for Minecraft's TextureAtlasSprite: one texture's area on an atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation name;
    private final float u0;
    private final float v0;
    private final float u1;
    private final float v1;

    public TextureAtlasSprite(ResourceLocation name, float u0, float v0, float u1, float v1) {
        this.name = name;
        this.u0 = u0;
        this.v0 = v0;
        this.u1 = u1;
        this.v1 = v1;
    }

    /** The texture this sprite holds. */
    public ResourceLocation name() {
        return name;
    }

    /** A u from 0 to 16 across the sprite, as a u of the atlas. */
    public float m_118367_(double u) {
        return u0 + (u1 - u0) * (float) u / 16.0F;
    }

    public float m_118393_(double v) {
        return v0 + (v1 - v0) * (float) v / 16.0F;
    }

    /** Whether the atlas point lies on this sprite. */
    public boolean covers(float u, float v) {
        return u >= u0 && u <= u1 && v >= v0 && v <= v1;
    }
}
