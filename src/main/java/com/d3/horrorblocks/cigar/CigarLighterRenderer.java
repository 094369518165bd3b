/*
 * Renders the three-part lighter (body, lid and flame) from baked block models. The lid follows
 * animation frames from CigarAnimationRig, and the flame shows only within CigarLighting's flame
 * window.
 */
package com.d3.horrorblocks.cigar;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

import org.joml.Matrix4f;

public final class CigarLighterRenderer {
	public static final ResourceLocation BODY = new ResourceLocation("after_the_end_decorations", "block/cigar_lighter_body");
	public static final ResourceLocation LID = new ResourceLocation("after_the_end_decorations", "block/cigar_lighter_lid");
	public static final ResourceLocation FLAME = new ResourceLocation("after_the_end_decorations", "block/cigar_lighter_flame");

	/**
	 * Keyframe rows, with column 0 as the time and the other columns as values sampled by
	 * sample().
	 */
	private static double[][] position = {
		{0.00000,0.00000,0.00000,0}, {0.04167,0.01000,0.13500,0}, {0.08333,0.02000,0.26000,0}, {0.12500,0.04500,0.40500,0},
		{0.16667,0.06500,0.51500,0}, {0.20833,0.10500,0.64500,0}, {0.25000,0.16000,0.78500,0}, {0.29167,0.20500,0.89500,0},
		{0.33333,0.28500,1.01000,0}, {0.37500,0.34500,1.14000,0}, {0.41667,0.44000,1.22500,0}, {0.45833,0.51000,1.33000,0},
		{0.50000,0.62000,1.44000,0}, {0.54167,0.71500,1.53500,0},
		{1.04167,2.21500,1.99000,0}
	};

	// Linear interpolation of one column of the keyframe table.
	private static double sample(double time, int slot) {
		// Times before the first key return the first row, and times past the last key return the
		// last row. For example, time 0.0625 lies between 0.04167 and 0.08333, so t=0.5 and column
		// 1 gives 0.015.
		if (time <= position[0][0]) return position[0][slot];
		for (int i = 1; i < position.length; i++) if (time <= position[i][0]) {
			double t = (time - position[i - 1][0]) / (position[i][0] - position[i - 1][0]);
			return CigarLighting.mix(position[i - 1][slot], position[i][slot], t);
		}
		return position[position.length - 1][slot];
	}
	private static void part(ResourceLocation model, PoseStack pose, MultiBufferSource buffer, int light) {
		pose.m_85836_();
		// The shift by -0.5 centres the unit block model on the current origin before it is drawn.
		pose.m_85837_(-.5, -.5, -.5);
		Minecraft minecraft = Minecraft.m_91087_();
		minecraft.m_91289_().m_110937_().m_111067_(pose.m_85850_(),
			buffer.m_6299_(RenderType.m_110458_(TextureAtlas.f_118259_)),
			Blocks.f_50016_.m_49966_(), minecraft.m_91304_().getModel(model),
			1.0f, 1.0f, 1.0f, light, OverlayTexture.f_118083_);
		pose.m_85849_();
	}

	public static void render(PoseStack pose, MultiBufferSource buffer, int light, double elapsed) {
		pose.m_85836_();
		// The fixed yaw turns the whole lighter. Later pushes inherit it.
		pose.m_252781_(Axis.f_252436_.m_252977_(CigarLighting.YAW));
		part(BODY, pose, buffer, light);
		CigarAnimationRig.Frame frame = CigarAnimationRig.frame(elapsed, true);
		pose.m_85836_();
		// Multiplying by the inverse of the body transform gives the lid's motion relative to the
		// body, which is applied under the body's pose here.
		CigarFirstPerson.apply(pose, new Matrix4f(frame.body).invert().mul(frame.lid));
		part(LID, pose, buffer, light);
		pose.m_85849_();
		// The flame is drawn at full brightness after the lid's pose is popped, so it stays fixed
		// to the body. Its window is elapsed 22.4 up to 36.8.
		if (CigarLighting.flame(elapsed)) part(FLAME, pose, buffer, LightTexture.FULL_BRIGHT);
		pose.m_85849_();
	}

	public static void renderAuthored(PoseStack pose, MultiBufferSource buffer, int light, double elapsed,
	                                  CigarAnimationRig.Frame frame) {
		pose.m_85836_();
		CigarFirstPerson.apply(pose, frame.body);
		part(BODY, pose, buffer, light);
		if (CigarLighting.flame(elapsed)) part(FLAME, pose, buffer, LightTexture.FULL_BRIGHT);
		pose.m_85849_();
		pose.m_85836_();
		CigarFirstPerson.apply(pose, frame.lid);
		part(LID, pose, buffer, light);
		pose.m_85849_();
	}
}
