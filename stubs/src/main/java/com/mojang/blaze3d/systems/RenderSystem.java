// Stand-in for Mojang's RenderSystem: the projection in use and the screen that immediate drawing lands on.
package com.mojang.blaze3d.systems;

import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;

public final class RenderSystem {
    private static Matrix4f projection = new Matrix4f();
    private static MultiBufferSource screen;

    private RenderSystem() {
    }

    public static Matrix4f getProjectionMatrix() {
        return projection;
    }

    public static void setProjectionMatrix(Matrix4f matrix) {
        projection = matrix;
    }

    /** Where immediate buffers draw: the frame the host is recording, or null between frames. */
    public static MultiBufferSource screen() {
        return screen;
    }

    public static void drawTo(MultiBufferSource target) {
        screen = target;
    }
}
