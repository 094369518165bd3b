// Stand-in for Minecraft's OverlayTexture: the packed overlay of a vertex.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** Not hurt and not flashing white. */
    public static final int f_118083_ = 0xA0000;
}
