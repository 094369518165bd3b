// Stand-in for Minecraft's MultiBufferSource: hands out a vertex consumer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    static BufferSource m_109898_(BufferBuilder builder) {
        return new BufferSource();
    }

    /** An immediate source: what it is given is drawn to the screen at once, so ending a batch has nothing left. */
    class BufferSource implements MultiBufferSource {
        @Override
        public VertexConsumer m_6299_(RenderType type) {
            if (RenderSystem.screen() == null) throw new IllegalStateException("Drawing outside a frame");
            return RenderSystem.screen().m_6299_(type);
        }

        public void m_109911_() {
        }
    }
}
