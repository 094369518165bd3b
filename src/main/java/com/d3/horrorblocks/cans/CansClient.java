/*
 * Client-only wiring for the cans block. On the mod bus it sets the block's render layer,
 * registers the extra models the renderer looks up, and binds the block entity renderer. The
 * nested Tooltips class listens on the game bus and adds two lines to the item tooltip while shift
 * is held.
 */
package com.d3.horrorblocks.cans;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = CansFeature.MOD, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CansClient {
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // Deferred with enqueueWork so the render-layer change runs on the main thread, not during
        // parallel setup.
        event.enqueueWork(() -> {
            ItemBlockRenderTypes.setRenderLayer(CansFeature.BOTTLES.get(), RenderType.m_110463_());
        });
    }

    @SubscribeEvent
    public static void models(ModelEvent.RegisterAdditional event) {
        // Upright pose: every slot count with each index and variant.
        for (int slots = 1; slots <= 3; slots++) {
            for (int count = 1; count <= slots; count++) {
                for (int variant = 0; variant < 3; variant++) {
                    // The index passed is zero-based, hence count - 1.
                    event.register(CansRenderer.model(0, slots, count - 1, variant));
                }
            }
        }
        // Other poses: full stack only, each slot and variant.
        for (int pose = 1; pose <= 2; pose++) {
            for (int slot = 0; slot < 3; slot++) {
                for (int variant = 0; variant < 3; variant++) {
                    // Models for poses 1 and 2 exist only for a full stack of 3: 2 poses times 3
                    // slots times 3 variants gives 18.
                    event.register(CansRenderer.model(pose, 3, slot, variant));
                }
            }
        }
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // One renderer is created through the constructor reference for the cans block entity
        // type.
        event.registerBlockEntityRenderer(CansFeature.ENTITY.get(), CansRenderer::new);
    }

    @Mod.EventBusSubscriber(modid = CansFeature.MOD, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class Tooltips {
        /**
         * Low priority means it runs after normal-priority listeners, so their lines exist before
         * the index is chosen.
         */
        @SubscribeEvent(priority = EventPriority.LOW)
        public static void tooltip(ItemTooltipEvent event) {
            if (!event.getItemStack().m_150930_(CansFeature.ITEM.get()) || !Screen.m_96638_()) return;
            var tooltip = event.getToolTip();
            // Inserts after the third line, or at the end of shorter tooltips: a two-line tooltip
            // gets the new lines at 2 and 3.
            int index = Math.min(3, tooltip.size());
            tooltip.add(index, Component.m_237115_("tooltip.after_the_end_decorations.pose_tool.supported").m_130940_(ChatFormatting.AQUA));
            // index + 1 keeps the second line directly after the first.
            tooltip.add(index + 1, Component.m_237115_("tooltip.after_the_end_decorations.pose_tool.cans").m_130940_(ChatFormatting.GRAY));
        }
    }
}
