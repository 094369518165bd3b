/*
 * Client-side visuals for the quartz column block: custom break particles and a custom selection
 * outline. The block hands out EFFECTS through its client extensions. The outline handler cancels
 * the default highlight when the targeted block is a ColumnBlock and draws the segments in
 * ColumnGeometry.OUTLINE instead.
 */
package com.d3.horrorblocks.column;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.TerrainParticle;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.client.extensions.common.IClientBlockExtensions;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT)
public final class ColumnClient {
	public static final IClientBlockExtensions EFFECTS = new IClientBlockExtensions() {
		@Override
		public boolean addDestroyEffects(BlockState state, Level level, BlockPos position, ParticleEngine manager) {
			// Particles spawn only on a client level, but true is returned either way, which
			// suppresses the default break particles.
			if (level instanceof ClientLevel client) {
				// Spawns a 4x4x4 grid of break particles spreading out from the block centre.
				for (int x = 0; x < 4; x++) {
					for (int y = 0; y < 4; y++) {
						for (int z = 0; z < 4; z++) {
							// Each cell centre lies at 0.125, 0.375, 0.625 or 0.875 inside the
							// block, and the velocity is that offset minus 0.5. For example, cell
							// 0 moves at -0.375 and cell 3 at +0.375.
							double u = (x + 0.5) / 4.0;
							double v = (y + 0.5) / 4.0;
							double w = (z + 0.5) / 4.0;
							manager.m_107344_(new TerrainParticle(client, position.m_123341_() + u, position.m_123342_() + v, position.m_123343_() + w, u - 0.5, v - 0.5, w - 0.5, state, position));
						}
					}
				}
			}
			return true;
		}
	};

	@SubscribeEvent
	public static void outline(RenderHighlightEvent.Block event) {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91073_ != null && minecraft.f_91073_.m_8055_(event.getTarget().m_82425_()).m_60734_() instanceof ColumnFeature.ColumnBlock) {
			// Cancelling keeps the default outline from being drawn alongside this one.
			event.setCanceled(true);
			BlockPos position = event.getTarget().m_82425_();
			Vec3 camera = event.getCamera().m_90583_();
			VertexConsumer buffer = event.getMultiBufferSource().m_6299_(RenderType.m_110504_());
			PoseStack.Pose pose = event.getPoseStack().m_85850_();
			// Each line holds two endpoints: the start x, y, z at indices 0 to 2 and the end x, y,
			// z at 3 to 5.
			for (double[] line : ColumnGeometry.OUTLINE) {
				float dx = (float) (line[3] - line[0]);
				float dy = (float) (line[4] - line[1]);
				float dz = (float) (line[5] - line[2]);
				// The direction is normalised by this length and passed as each vertex normal,
				// which line rendering uses to orient the line.
				float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
				for (int offset : new int[]{0, 3}) {
					// Each coordinate is divided by 16, shifted to the block's world position and
					// made relative to the camera. The colour is black at 0.4 alpha.
					buffer.m_252986_(
							pose.m_252922_(),
							(float) (line[offset] / 16.0 + position.m_123341_() - camera.f_82479_),
							(float) (line[offset + 1] / 16.0 + position.m_123342_() - camera.f_82480_),
							(float) (line[offset + 2] / 16.0 + position.m_123343_() - camera.f_82481_)
					).m_85950_(0.0F, 0.0F, 0.0F, 0.4F).m_252939_(pose.m_252943_(), dx / length, dy / length, dz / length).m_5752_();
				}
			}
		}
	}
}
