// Stand-in for Minecraft's ItemRenderer: draws an item's model, resolved through its overrides and placed for its context, centred on the pose.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRenderer {
    private final ModelManager models;
    private final ModelBlockRenderer modelRenderer;

    public ItemRenderer(ModelManager models, ModelBlockRenderer modelRenderer) {
        this.models = models;
        this.modelRenderer = modelRenderer;
    }

    /** The item's "inventory" model, its override for the stack, its transform for the context, then each render pass. */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose, MultiBufferSource buffers,
            Level level, int seed) {
        if (stack.m_41619_()) return;
        BakedModel model = models.itemModel(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
        BakedModel resolved = model.m_7343_().m_173464_(model, stack, level instanceof ClientLevel client ? client : null, null, seed);
        // A null override draws nothing here, while Minecraft draws the missing model instead.
        if (resolved == null) return;
        pose.m_85836_();
        BakedModel placed = resolved.applyTransform(context, pose, false);
        pose.m_252880_(-0.5F, -0.5F, -0.5F);
        for (BakedModel pass : placed.getRenderPasses(stack, true))
            modelRenderer.m_111067_(pose.m_85850_(), buffers.m_6299_(RenderType.m_110463_()), null, pass,
                    1.0F, 1.0F, 1.0F, light, overlay);
        pose.m_85849_();
    }
}
