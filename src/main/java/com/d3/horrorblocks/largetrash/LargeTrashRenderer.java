/*
 * Draws the large trash can lid as a separate model and registers on the mod bus what that needs:
 * the lid model, the renderer factory and a render layer for the block. Each frame the lid is
 * turned to the block's facing and swung open about its hinge by the entity's progress. It uses
 * the same hinge and 162.5 degree range that LargeTrashLidRay undoes for picking.
 */
package com.d3.horrorblocks.largetrash;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(
  modid = "after_the_end_decorations",
  value = Dist.CLIENT,
  bus = Mod.EventBusSubscriber.Bus.MOD
)
public final class LargeTrashRenderer implements BlockEntityRenderer<LargeTrashEntity> {
  private static final ResourceLocation LID = new ResourceLocation(
    "after_the_end_decorations",
    "block/large_trash_can_lid"
  );

  public LargeTrashRenderer(BlockEntityRendererProvider.Context context) {
  }

  @SubscribeEvent
  public static void models(ModelEvent.RegisterAdditional event) {
    // register the standalone lid model so it can be fetched at render time
    event.register(LID);
  }

  @SubscribeEvent
  public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
    event.registerBlockEntityRenderer(LargeTrashFeature.ENTITY.get(), LargeTrashRenderer::new);
  }

  @SubscribeEvent
  public static void setup(FMLClientSetupEvent event) {
    // enqueueWork runs the layer assignment on the main thread rather than on the parallel setup
    // thread.
    event.enqueueWork(() -> ItemBlockRenderTypes.setRenderLayer(
      LargeTrashFeature.BLOCK.get(),
      RenderType.m_110463_()
    ));
  }

  @Override
  public void m_6922_(
    LargeTrashEntity blockEntity,
    float partialTick,
    PoseStack poseStack,
    MultiBufferSource bufferSource,
    int light,
    int overlay
  ) {
    final var state = blockEntity.m_58900_();
    poseStack.m_85836_();

    // turn to the block's facing, then swing the lid open around its hinge
    poseStack.m_85837_(0.5, 0, 0.5);
    // Quarter turns about the block center: each LargeTrashBlock.turn step adds -90 degrees, so
    // two turns give -180.
    poseStack.m_252781_(Axis.f_252436_.m_252977_(-90 * LargeTrashBlock.turn(state.m_61143_(
      LargeTrashBlock.f_54117_
    ))));
    poseStack.m_85837_(-0.5, 0, -0.5);
    poseStack.m_85837_(0.5, 21d / 16, 1d / 16);
    // Swing about the hinge line at y 21/16, z 1/16: progress 0.5 gives -81.25 degrees and
    // progress 1 gives -162.5.
    poseStack.m_252781_(Axis.f_252529_.m_252977_(-162.5f * blockEntity.progress(partialTick)));
    poseStack.m_85837_(-0.5, -21d / 16, -1d / 16);

    final var minecraft = Minecraft.m_91087_();
    final var model = minecraft.m_91304_().getModel(LID);
    minecraft.m_91289_().m_110937_().m_111067_(
      poseStack.m_85850_(),
      bufferSource.m_6299_(RenderType.m_110458_(TextureAtlas.f_118259_)),
      state,
      model,
      1,
      1,
      1,
      light,
      overlay
    );
    // The pop matches the earlier push, so the caller's stack is left as it was.
    poseStack.m_85849_();
  }
}
