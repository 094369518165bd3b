// Stand-in for Mojang's SheetedDecalTextureGenerator: lays a decal over a block's faces; the stand-in passes each vertex on as it is.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class SheetedDecalTextureGenerator implements VertexConsumer {
    private final VertexConsumer delegate;

    /**
     * The pose, normal and scale are ignored and each vertex's u, v pass through, whereas
     * Minecraft's generator replaces them with decal coordinates worked out from the vertex's
     * position and normal.
     */
    public SheetedDecalTextureGenerator(VertexConsumer delegate, Matrix4f pose, Matrix3f normal, float textureScale) {
        this.delegate = delegate;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        delegate.m_5483_(x, y, z);
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        delegate.m_85950_(red, green, blue, alpha);
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        delegate.m_7421_(u, v);
        return this;
    }

    @Override
    public VertexConsumer m_86008_(int overlay) {
        delegate.m_86008_(overlay);
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int light) {
        delegate.m_85969_(light);
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        delegate.m_5601_(x, y, z);
        return this;
    }

    @Override
    public void m_5752_() {
        delegate.m_5752_();
    }
}
