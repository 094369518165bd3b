// Stand-in for Minecraft's PlayerRenderer: draws a player as one box in its skin, after Forge's pre-render event.
package net.minecraft.client.renderer.entity.player;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer {
    // The corners of each face of a unit cube, drawn as quads.
    private static final float[][][] FACES = {
            {{0, 0, 1}, {0, 0, 0}, {1, 0, 0}, {1, 0, 1}},
            {{0, 1, 0}, {0, 1, 1}, {1, 1, 1}, {1, 1, 0}},
            {{1, 1, 0}, {1, 0, 0}, {0, 0, 0}, {0, 1, 0}},
            {{0, 1, 1}, {0, 0, 1}, {1, 0, 1}, {1, 1, 1}},
            {{0, 1, 0}, {0, 0, 0}, {0, 0, 1}, {0, 1, 1}},
            {{1, 1, 1}, {1, 0, 1}, {1, 0, 0}, {1, 1, 0}}
    };

    public Vec3 m_7860_(AbstractClientPlayer player, float partialTick) {
        return Vec3.f_82478_;
    }

    /** The pose stands at the player's feet; the box is the player's own box about them. */
    public void m_7392_(AbstractClientPlayer player, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTick, pose, buffers, light))) return;
        AABB box = player.m_20191_();
        float width = (float) (box.f_82291_ - box.f_82288_);
        float height = (float) (box.f_82292_ - box.f_82289_);
        Matrix4f matrix = pose.m_85850_().m_252922_();
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(player.m_108560_()));
        for (float[][] face : FACES)
            for (float[] corner : face)
                consumer.m_252986_(matrix, (corner[0] - 0.5F) * width, corner[1] * height, (corner[2] - 0.5F) * width).m_85950_(1, 1, 1, 1)
                        .m_7421_(corner[0], corner[2]).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_5601_(0, 1, 0).m_5752_();
    }
}
