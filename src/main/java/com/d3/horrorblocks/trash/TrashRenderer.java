/*
 * Draws the trash can's lid as a separate model on top of the block and swings it open according
 * to the block entity's progress. The lid's model location is registered with the model event so
 * that the render method can fetch the baked model by the same location. The renderer is bound to
 * TrashFeature.ENTITY when renderers are registered. Client setup assigns the bin block's render
 * layer through enqueueWork.
 */
package com.d3.horrorblocks.trash;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class TrashRenderer implements BlockEntityRenderer<TrashEntity> {
	/**
	 * Model location shared by models, which asks for it to be baked, and the render method, which
	 * looks it up by the same key.
	 */
	private static final ResourceLocation LID = new ResourceLocation("after_the_end_decorations", "block/trash_can_lid");

	/**
	 * The context is not used; the renderer keeps no state of its own, so one instance can draw
	 * every trash entity.
	 */
	public TrashRenderer(BlockEntityRendererProvider.Context context) {
	}

	@SubscribeEvent
	public static void models(ModelEvent.RegisterAdditional event) {
		event.register(LID);
	}

	@SubscribeEvent
	public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerBlockEntityRenderer(TrashFeature.ENTITY.get(), TrashRenderer::new);
	}

	@SubscribeEvent
	public static void setup(FMLClientSetupEvent event) {
		event.enqueueWork(() -> ItemBlockRenderTypes.setRenderLayer(TrashFeature.BLOCK.get(), RenderType.m_110463_()));
	}

	@Override
	public void m_6922_(TrashEntity entity, float tick, PoseStack stack, MultiBufferSource buffer, int light, int overlay) {
		BlockState state = entity.m_58900_();
		stack.m_85836_();
		stack.m_85837_(0.5, 0.0, 0.5);
		// Turns the whole frame about the block's centre: the facing, mapped through
		// TrashBlock.turn, is multiplied by -90 degrees, so a turn of 1 gives -90 and a turn of 2
		// gives -180.
		stack.m_252781_(Axis.f_252436_.m_252977_(-90.0F * TrashBlock.turn(state.m_61143_(TrashBlock.f_54117_))));
		stack.m_85837_(-0.5, 0.0, -0.5);
		// Swing the lid around its hinge at the back edge
		stack.m_85837_(0.5, 21.0 / 16.0, 1.0 / 16.0);
		// The angle scales linearly with progress: a progress of 0.5 at this partial tick gives
		// -81.25 degrees and 1.0 gives -162.5. The pivot sits 21/16 = 1.3125 blocks up and 1/16
		// block in, and the translations on either side make the rotation turn about that point.
		stack.m_252781_(Axis.f_252529_.m_252977_(-162.5F * entity.progress(tick)));
		stack.m_85837_(-0.5, -21.0 / 16.0, -1.0 / 16.0);
		Minecraft client = Minecraft.m_91087_();
		BakedModel model = client.m_91304_().getModel(LID);
		client.m_91289_().m_110937_().m_111067_(stack.m_85850_(), buffer.m_6299_(RenderType.m_110458_(TextureAtlas.f_118259_)), state, model, 1.0F, 1.0F, 1.0F, light, overlay);
		stack.m_85849_();
	}
}
