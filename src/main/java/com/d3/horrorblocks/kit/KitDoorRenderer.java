/*
 * Client-only renderer for the kit block entity that draws an extra door model on top of the
 * block. The pose is first turned about the block centre by the same quarter-turn steps as the
 * block's facing. It is then rotated about the hinge from KitDoorAnimation by ANGLE times the
 * entity's door progress. The model is rendered with the block state, light and overlay it is
 * given.
 */
package com.d3.horrorblocks.kit;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class KitDoorRenderer implements BlockEntityRenderer<KitEntity> {
    /**
     * Loaded only because models registers it as an additional model. Without that, the lookup at
     * render time would not find it.
     */
    private static final ResourceLocation DOOR = new ResourceLocation("after_the_end_decorations", "block/kit_animated_door");

    public KitDoorRenderer(BlockEntityRendererProvider.Context context) { }

    @SubscribeEvent
    public static void models(ModelEvent.RegisterAdditional event) {
        event.register(DOOR);
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // Binds this renderer to the block entity type from KitInventory.
        event.registerBlockEntityRenderer(KitInventory.ENTITY.get(), KitDoorRenderer::new);
    }

    @Override
    public void m_6922_(KitEntity entity, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        var state = entity.m_58900_();
        var direction = state.m_61143_(BlockStateProperties.f_61374_);
        // Uses the same facing-to-step mapping as KitBlock's outline, so the door lines up with
        // the rotated body.
        var rotations = direction == Direction.EAST ? 1 : direction == Direction.SOUTH ? 2 : direction == Direction.WEST ? 3 : 0;

        // Matched by the pop at the end, so these transforms do not carry over into later
        // rendering.
        pose.m_85836_();
        pose.m_85837_(0.5, 0, 0.5);
        pose.m_252781_(Axis.f_252436_.m_252977_(-90 * rotations));
        pose.m_85837_(-0.5, 0, -0.5);
        // Swing the door around its hinge point
        pose.m_85837_(KitDoorAnimation.X, KitDoorAnimation.Y, KitDoorAnimation.Z);
        // Progress runs from 0 to 1, so the door turns between 0 and ANGLE about the vertical axis
        // through the hinge.
        pose.m_252781_(Axis.f_252436_.m_252977_(KitDoorAnimation.ANGLE * entity.getDoorProgress(partialTick)));
        pose.m_85837_(-KitDoorAnimation.X, -KitDoorAnimation.Y, -KitDoorAnimation.Z);

        var minecraft = Minecraft.m_91087_();
        var model = minecraft.m_91304_().getModel(DOOR);
        minecraft.m_91289_().m_110937_().m_111067_(pose.m_85850_(), buffers.m_6299_(RenderType.m_110458_(TextureAtlas.f_118259_)), state, model, 1, 1, 1, light, overlay);

        pose.m_85849_();
    }
}
