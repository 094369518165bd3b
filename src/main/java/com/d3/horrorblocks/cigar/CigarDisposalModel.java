/*
 * Client-side hook that wraps the cigar's baked inventory model so its overrides can check each
 * stack. Root resolves overrides through the wrapped model and falls back to that model when the
 * result is null. It wraps the result in Context only while a sequence is active on the stack.
 * Context replaces the model with Empty in third-person hand contexts; Empty has no quads and
 * returns itself for any further transform. All other contexts render normally.
 */
package com.d3.horrorblocks.cigar;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.model.BakedModelWrapper;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class CigarDisposalModel {
	@SubscribeEvent
	public static void bake(final ModelEvent.ModifyBakingResult event) {
		final ModelResourceLocation key = new ModelResourceLocation(new ResourceLocation("after_the_end_decorations", "cigar"), "inventory");
		// computeIfPresent leaves the map unchanged if no model is registered under this key.
		event.getModels().computeIfPresent(key, (location, model) -> new Root(model));
	}

	private static final class Root extends BakedModelWrapper<BakedModel> {
		Root(final BakedModel model) {
			super(model);
		}

		@Override
		public ItemOverrides m_7343_() {
			// A new ItemOverrides is built on each call; it ignores its model argument and always
			// resolves against originalModel.
			return new ItemOverrides() {
				@Override
				public BakedModel m_173464_(final BakedModel model, final ItemStack stack, final ClientLevel level, final LivingEntity entity, final int seed) {
					BakedModel resolved = originalModel.m_7343_().m_173464_(originalModel, stack, level, entity, seed);
					if (resolved == null) resolved = originalModel;
					return CigarDisposal.active(stack) ? new Context(resolved) : resolved;
				}
			};
		}
	}

	private static final class Context extends BakedModelWrapper<BakedModel> {
		Context(final BakedModel model) {
			super(model);
		}

		@Override
		public BakedModel applyTransform(final ItemDisplayContext context, final PoseStack poses, final boolean applyLeftHandTransform) {
			// Only the two third-person hand contexts are hidden; every other context, first
			// person included, goes through the wrapped model's own transform.
			if (context == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND || context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) return new Empty(originalModel);
			return this.originalModel.applyTransform(context, poses, applyLeftHandTransform);
		}
	}

	private static final class Empty extends BakedModelWrapper<BakedModel> {
		Empty(final BakedModel model) {
			super(model);
		}

		@Override
		public boolean m_7521_() {
			return false;
		}

		@Override
		public BakedModel applyTransform(final ItemDisplayContext context, final PoseStack poses, final boolean applyLeftHandTransform) {
			return this;
		}

		@Override
		public List<BakedModel> getRenderPasses(final ItemStack itemStack, final boolean fabulous) {
			// Returning itself as the single pass keeps the renderer on this empty model instead
			// of the wrapped model's passes.
			return List.of(this);
		}

		/**
		 * Both quad methods return empty lists, so nothing is drawn in any context or render type.
		 */
		@Override
		public List<BakedQuad> m_213637_(final BlockState state, final Direction direction, final RandomSource random) {
			return List.of();
		}

		@Override
		public List<BakedQuad> getQuads(final BlockState state, final Direction direction, final RandomSource random, final ModelData data, final RenderType renderType) {
			return List.of();
		}
	}
}
