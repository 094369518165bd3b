// Stand-in for Minecraft's OverlayTexture: the hurt and flash overlay; NO_OVERLAY is none.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = 0xA0000;
}
