/*
 * Draws the lighter in the left hand of other players' models while they are in the Igniting state
 * of a cigar use, positioned through the hand transform and timed by the use counter.
 */
package com.d3.horrorblocks.cigar;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.HumanoidArm;

public final class CigarLighterLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
	public CigarLighterLayer(PlayerRenderer renderer) {
		super(renderer);
	}

	@Override
	public void render(PoseStack pose, MultiBufferSource buffer, int light, AbstractClientPlayer player,
	                   float swing, float amount, float partial, float age, float head, float headX) {
		if (!player.m_6117_() || !player.m_21211_().m_150930_(CigarFeature.CIGAR.get())
			|| !CigarItem.isLighting(player.m_21211_())) return;
		// Adding the partial tick smooths the animation between game ticks.
		double elapsed = player.m_21252_() + partial;
		pose.m_85836_();
		getParentModel().translateToHand(HumanoidArm.LEFT, pose);
		// The lighter sits further out until it is fully revealed.
		pose.m_252781_(Axis.f_252529_.m_252977_(-90.0f));
		pose.m_252781_(Axis.f_252436_.m_252977_(180.0f));
		// At full reveal the depth is -0.625. At zero reveal it is pushed out by a further 0.4.
		pose.m_85837_(-0.0625, 0.125, -0.625 - (1.0 - CigarLighting.reveal(elapsed)) * 0.4);
		pose.m_85841_(0.85f, 0.85f, 0.85f);
		CigarLighterRenderer.render(pose, buffer, light, elapsed);
		pose.m_85849_();
	}
}
