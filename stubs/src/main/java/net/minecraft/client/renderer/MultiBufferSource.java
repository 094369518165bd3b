// Stand-in for Minecraft's MultiBufferSource: hands out a vertex consumer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    static BufferSource m_109898_(BufferBuilder builder) {
        // The builder is ignored; Minecraft's source writes into it.
        return new BufferSource();
    }

    /**
     * A source that draws to the screen. The stand-in's screen is the frame the host is recording,
     * and what is written lands there at once, so ending a batch has nothing left to draw.
     */
    class BufferSource implements MultiBufferSource {
        /** Set by the host while it records a frame. */
        public static MultiBufferSource screen;

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return screen.m_6299_(type);
        }

        public void m_109911_() {
        }

        public void m_109912_(RenderType type) {
        }
    }
}
