// Stand-in for Minecraft's SpriteSet: the sprites of one particle type.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface SpriteSet {
    /**
     * Minecraft's SpriteSet also picks by random source; this stub offers only this form.
     */
    TextureAtlasSprite get(int age, int lifetime);
}
