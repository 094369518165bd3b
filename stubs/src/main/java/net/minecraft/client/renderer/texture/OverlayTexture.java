// Stand-in for Minecraft's OverlayTexture: the hurt and flash overlay; blocks are drawn with none.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = 10 << 16;
}
