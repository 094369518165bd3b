// Stand-in for Minecraft's ModelBlockRenderer: writes a block model's quads through the pose.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class ModelBlockRenderer {
    // The stand-in has no light engine: every block is drawn at full light.

    /** The quads of each side, then the unculled ones; the stand-in culls no side, whatever checkSides asks. */
    public void m_234379_(BlockGetter level, BakedModel model, BlockState state, BlockPos pos, PoseStack pose,
            VertexConsumer consumer, boolean checkSides, RandomSource random, long seed, int overlay) {
        m_111067_(pose.m_85850_(), consumer, state, model, 1.0F, 1.0F, 1.0F, LightTexture.FULL_BRIGHT, overlay);
    }

    /** Every quad of the model, tinted and lit as given. */
    public void m_111067_(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model, float red, float green, float blue,
            int light, int overlay) {
        // This stub never reseeds this random, while Minecraft reseeds it with 42 before each list
        // of quads.
        RandomSource random = RandomSource.m_216327_();
        for (Direction side : Direction.values()) write(model.m_213637_(state, side, random), pose, consumer, red, green, blue, light, overlay);
        write(model.m_213637_(state, null, random), pose, consumer, red, green, blue, light, overlay);
    }

    private static void write(Iterable<BakedQuad> quads, PoseStack.Pose pose, VertexConsumer consumer, float red, float green, float blue, int light,
            int overlay) {
        for (BakedQuad quad : quads) {
            int[] data = quad.m_111303_();
            for (int at = 0; at < data.length; at += 8) {
                int normal = data[at + 7];
                // Every quad is tinted here, while Minecraft tints only tinted quads.
                consumer.m_252986_(pose.m_252922_(), Float.intBitsToFloat(data[at]), Float.intBitsToFloat(data[at + 1]), Float.intBitsToFloat(data[at + 2]))
                        .m_85950_(red, green, blue, 1.0F)
                        .m_7421_(Float.intBitsToFloat(data[at + 4]), Float.intBitsToFloat(data[at + 5]))
                        .m_86008_(overlay)
                        .m_85969_(light)
                        .m_252939_(pose.m_252943_(), (byte) normal / 127.0F, (byte) (normal >> 8) / 127.0F, (byte) (normal >> 16) / 127.0F)
                        .m_5752_();
            }
        }
    }
}
