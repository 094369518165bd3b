// Stand-in for Minecraft's ModelPart: one box of an entity model, with its pivot, turn and visibility.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Quaternionf;

public final class ModelPart {
    // The pivot, in sixteenths of a block.
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    // The turn about X, Y and Z, in radians.
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public boolean f_104207_ = true;
    // The box's corners from the pivot: min x, y, z, then max x, y, z, in sixteenths.
    private final float[] box;

    public ModelPart(float x, float y, float z, float... box) {
        f_104200_ = x;
        f_104201_ = y;
        f_104202_ = z;
        this.box = box;
    }

    /** Moves the pose to the pivot and turns it Z, then Y, then X. */
    public void translateAndRotate(PoseStack pose) {
        pose.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
    }

    /** Writes the box's eight corners, when the part is visible. */
    public void m_104306_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        if (!f_104207_) return;
        pose.m_85836_();
        translateAndRotate(pose);
        for (int corner = 0; corner < 8; corner++) {
            consumer.m_252986_(pose.m_85850_().m_252922_(), box[(corner & 1) * 3] / 16.0F, box[1 + (corner >> 1 & 1) * 3] / 16.0F,
                    box[2 + (corner >> 2) * 3] / 16.0F).m_85950_(red, green, blue, alpha).m_7421_(0.0F, 0.0F).m_86008_(overlay)
                    .m_85969_(light).m_252939_(pose.m_85850_().m_252943_(), 0.0F, 1.0F, 0.0F).m_5752_();
        }
        pose.m_85849_();
    }
}
