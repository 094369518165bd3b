/*
 * Draws a stop sign's block model from a block entity renderer and turns it with the pose stack
 * instead of the model's own rotation. Free-standing signs turn by the ROTATION property in
 * 22.5-degree steps. Wall-mounted signs turn by their horizontal facing. All transforms sit
 * between a push and a pop, so they do not carry over to later renders.
 */
package com.d3.horrorblocks.client;

import com.d3.horrorblocks.block.StopSignBlock;
import com.d3.horrorblocks.blockentity.StopSignBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class StopSignRenderer implements BlockEntityRenderer<StopSignBlockEntity> {
	public StopSignRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	public void m_6922_(
			StopSignBlockEntity blockEntity,
			float partialTick,
			PoseStack poseStack,
			MultiBufferSource buffer,
			int packedLight,
			int packedOverlay
	) {
		BlockState state = blockEntity.m_58900_();
		boolean wall = state.m_61143_(StopSignBlock.WALL_MOUNTED);
		BlockRenderDispatcher dispatcher = Minecraft.m_91087_().m_91289_();
		// Forces ROTATION to 0, so the model drawn never carries a turn of its own; the pose stack
		// below supplies the whole rotation.
		BlockState renderState = state.m_61124_(StopSignBlock.ROTATION, 0);
		// Wall-mounted signs use the north-facing model; the pose stack applies the actual facing.
		BlockState model = wall ? renderState.m_61124_(BlockStateProperties.f_61374_, Direction.NORTH) : renderState;
		poseStack.m_85836_();
		if (wall) {
			applyWallTransform(state, poseStack);
		} else {
			poseStack.m_85837_(0.5, 0.0, 0.5);
			// Rotates about the block centre by translating to it, rotating, then translating
			// back. Example: ROTATION 4 gives 180 - 4 * 22.5 = 90 degrees, and ROTATION 0 gives
			// 180 degrees.
			poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - state.m_61143_(StopSignBlock.ROTATION) * 22.5F));
			poseStack.m_85837_(-0.5, 0.0, -0.5);
		}
		// The render call needs the level, so nothing is drawn when the block entity has none; the
		// push above is still matched by the pop below.
		if (blockEntity.m_58904_() != null) {
			dispatcher.m_110937_().m_234379_(
					blockEntity.m_58904_(),
					dispatcher.m_110910_(model),
					model,
					blockEntity.m_58899_(),
					poseStack,
					buffer.m_6299_(ItemBlockRenderTypes.m_109284_(renderState, false)),
					false,
					RandomSource.m_216327_(),
					0L,
					packedOverlay
			);
		}
		// Must pair with the push above, or the next renderer would inherit this sign's transform.
		poseStack.m_85849_();
	}

	/**
	 * Maps the facing to a Y rotation about the block centre for the north-facing model. Any
	 * facing other than the four horizontal ones gets no rotation.
	 */
	private static void applyWallTransform(BlockState state, PoseStack poseStack) {
		Direction facing = state.m_61143_(BlockStateProperties.f_61374_);
		poseStack.m_85837_(0.5, 0.0, 0.5);
		float angle = switch (facing) {
			case NORTH -> 0.0F;
			case EAST -> 270.0F;
			case SOUTH -> 180.0F;
			case WEST -> 90.0F;
			default -> 0.0F;
		};
		poseStack.m_252781_(Axis.f_252436_.m_252977_(angle));
		poseStack.m_85837_(-0.5, 0.0, -0.5);
	}
}
