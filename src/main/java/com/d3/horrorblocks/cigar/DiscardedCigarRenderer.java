/*
 * Draws the cigar entity as a shrunken item model. It lifts the model by 0.028 and turns it by the
 * negative of m_146908_(), and adds a spin only while m_20096_() is false. It then scales to 0.14
 * and passes CigarDisposal.visual() to the item renderer, seeded with m_19879_().
 */
package com.d3.horrorblocks.cigar;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

public final class DiscardedCigarRenderer extends EntityRenderer<DiscardedCigarEntity> {
    public DiscardedCigarRenderer(EntityRendererProvider.Context context) {
        super(context);
        f_114477_ = 0.08F;
    }

    @Override public ResourceLocation m_5478_(DiscardedCigarEntity entity) {
        return TextureAtlas.f_118259_;
    }

    @Override public void m_7392_(DiscardedCigarEntity entity, float yaw, float partialTick, PoseStack stack, MultiBufferSource source, int packedLight) {
        // The push is matched by the pop just before super, so the lift, turn, spin and scale
        // apply only to this item draw and not to anything super draws.
        stack.m_85836_();
        stack.m_85837_(0.0D, 0.028D, 0.0D);
        stack.m_252781_(Axis.f_252436_.m_252977_(-entity.m_146908_()));
        if (!entity.m_20096_()) {
            // Adding partialTick to f_19797_ smooths the spin between whole counts. For example,
            // f_19797_ 10 with partialTick 0.5 gives 10.5 * 22 = 231.
            stack.m_252781_(Axis.f_252403_.m_252977_((entity.f_19797_ + partialTick) * 22.0F));
        }
        stack.m_85841_(0.14F, 0.14F, 0.14F);
        Minecraft.m_91087_().m_91291_().m_269128_(
                CigarDisposal.visual(),
                ItemDisplayContext.NONE,
                packedLight,
                OverlayTexture.f_118083_,
                stack,
                source,
                entity.m_9236_(),
                entity.m_19879_());
        stack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, stack, source, packedLight);
    }
}
