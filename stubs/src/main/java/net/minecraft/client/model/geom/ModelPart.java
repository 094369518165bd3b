// Stand-in for Minecraft's ModelPart: one box of a model, turned about its pivot, in pixels.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.resources.model.ModelManager;
import org.joml.Quaternionf;

public final class ModelPart {
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public boolean f_104207_ = true;
    private final float[] from;
    private final float[] size;

    /** A box from the corner, of the size, about the pivot at x, y, z. */
    public ModelPart(float x, float y, float z, float[] from, float[] size) {
        this.f_104200_ = x;
        this.f_104201_ = y;
        this.f_104202_ = z;
        this.from = from;
        this.size = size;
    }

    /** Draws the box's six faces, turned Z, then Y, then X about the pivot; a hidden part draws nothing. */
    public void m_104306_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        if (!f_104207_) return;
        pose.m_85836_();
        pose.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        for (float[][] face : ModelManager.FACES)
            for (float[] corner : face)
                consumer.m_252986_(pose.m_85850_().m_252922_(), (from[0] + corner[0] * size[0]) / 16.0F, (from[1] + corner[1] * size[1]) / 16.0F,
                        (from[2] + corner[2] * size[2]) / 16.0F).m_85950_(red, green, blue, alpha).m_7421_(0.0F, 0.0F).m_86008_(overlay).m_85969_(light)
                        .m_5601_(0.0F, 1.0F, 0.0F).m_5752_();
        pose.m_85849_();
    }
}
