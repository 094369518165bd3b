/*
 * Block-entity renderer that draws each present can as its own baked model, chosen by pose,
 * layout, slot and that slot's colour property. The whole block is first turned about its centre
 * by -90 degrees per CansBlock.turn step. Each posed slot then gets the same origin, rotation and
 * fall offset that CansPoseMath uses for hit-testing, divided by 16 to convert to blocks.
 */
package com.d3.horrorblocks.cans;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public final class CansRenderer implements BlockEntityRenderer<CansEntity> {
    public CansRenderer(BlockEntityRendererProvider.Context context) {}

    /**
     * model(0, 2, 1, 0) gives block/bottles_can_base_2_1_0 and model(2, 3, 2, 1) gives
     * block/bottles_can_pose_2_2_1; layout is ignored once pose is non-zero.
     */
    public static ResourceLocation model(int pose, int layout, int slot, int color) {
        return new ResourceLocation("after_the_end_decorations", "block/bottles_can_" + (pose == 0 ? "base_" + layout : "pose_" + pose) + "_" + slot + "_" + color);
    }

    @Override
    public void m_6922_(CansEntity box, float partial, PoseStack stack, MultiBufferSource source, int light, int overlay) {
        BlockState state = box.m_58900_();
        int pose = state.m_61143_(CansBlock.POSE);
        // State pose 0 draws nothing here, while pose 3 reaches the base models through logical.
        if (pose == 0) return;
        int logical = CansPoseMath.logical(pose);
        int layout = box.layout();
        int mask = box.mask();
        double fall = box.fall(partial);
        Minecraft minecraft = Minecraft.m_91087_();
        // Outer push for the block turn, popped in the finally block.
        stack.m_85836_();
        stack.m_85837_(0.5, 0, 0.5);
        stack.m_252781_(Axis.f_252436_.m_252977_(-90 * CansBlock.turn(state.m_61143_(CansBlock.f_54117_))));
        stack.m_85837_(-0.5, 0, -0.5);
        try {
            for (int slot = 0; slot < 3; slot++) {
                // Skips slots missing from the mask and, in base layouts, slots at or above
                // layout.
                if ((mask & (1 << slot)) == 0 || logical == 0 && slot >= layout) continue;
                stack.m_85836_();
                if (logical != 0) {
                    double[] origin = CansPoseData.ORIGIN[logical - 1][slot];
                    double[] rotation = CansPoseMath.rotation(logical, slot, fall);
                    double[] position = CansPoseMath.position(logical, slot, fall);
                    stack.m_85837_((origin[0] + position[0]) / 16, (origin[1] + position[1]) / 16, (origin[2] + position[2]) / 16);
                    // Angles go on as index 2, then 1, then 0, so with the stack's
                    // post-multiplication index 0 acts on the model first, the same order
                    // CansPoseMath.vertices uses.
                    stack.m_252781_(Axis.f_252403_.m_252977_((float) rotation[2]));
                    stack.m_252781_(Axis.f_252436_.m_252977_((float) rotation[1]));
                    stack.m_252781_(Axis.f_252529_.m_252977_((float) rotation[0]));
                    // Translating by -origin after the rotations makes them turn about the slot
                    // origin rather than the block corner.
                    stack.m_85837_(-origin[0] / 16, -origin[1] / 16, -origin[2] / 16);
                }
                BakedModel model = minecraft.m_91304_().getModel(model(logical, layout, slot, state.m_61143_(CansBlock.colorProperty(slot))));
                minecraft.m_91289_().m_110937_().m_111067_(
                    stack.m_85850_(),
                    source.m_6299_(RenderType.m_110458_(TextureAtlas.f_118259_)),
                    state,
                    model,
                    1,
                    1,
                    1,
                    light,
                    overlay
                );
                stack.m_85849_();
            }
        } finally {
            stack.m_85849_();
        }
    }
}
