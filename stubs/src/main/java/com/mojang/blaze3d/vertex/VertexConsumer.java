// Stand-in for Mojang's VertexConsumer: takes a vertex one attribute at a time; the host's consumer records them.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface VertexConsumer {
    // Each colour, overlay and light member has its other form as a default: a consumer gives one of the two.

    VertexConsumer m_5483_(double x, double y, double z);

    default VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return m_85950_(red / 255.0F, green / 255.0F, blue / 255.0F, alpha / 255.0F);
    }

    default VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return m_6122_((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    VertexConsumer m_7421_(float u, float v);

    default VertexConsumer m_7122_(int u, int v) {
        return m_86008_(u | v << 16);
    }

    default VertexConsumer m_86008_(int overlay) {
        return m_7122_(overlay & 0xFFFF, overlay >> 16 & 0xFFFF);
    }

    default VertexConsumer m_7120_(int u, int v) {
        return m_85969_(u | v << 16);
    }

    default VertexConsumer m_85969_(int light) {
        return m_7120_(light & 0xFFFF, light >> 16 & 0xFFFF);
    }

    VertexConsumer m_5601_(float x, float y, float z);

    /** Ends the vertex begun by the position. */
    void m_5752_();

    /** A colour for every vertex after, until unset; the stand-in's consumers set every colour themselves. */
    default void m_7404_(int red, int green, int blue, int alpha) {
    }

    default void m_141991_() {
    }

    /** The position, moved by the pose. */
    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector4f moved = pose.transform(new Vector4f(x, y, z, 1.0F));
        return m_5483_(moved.x(), moved.y(), moved.z());
    }

    /** The normal, turned by the pose's normal matrix. */
    default VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        Vector3f turned = normal.transform(new Vector3f(x, y, z));
        return m_5601_(turned.x(), turned.y(), turned.z());
    }
}
