// Stand-in for Minecraft's MultiBufferSource: hands out a vertex consumer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** A buffer source batching what is drawn until its end; the stand-in's passes it to the frame being drawn. */
    class BufferSource implements MultiBufferSource {
        private MultiBufferSource target;

        public void drawInto(MultiBufferSource target) {
            this.target = target;
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return target.m_6299_(type);
        }

        public void m_109912_(RenderType type) {
        }
    }
}
