// Stand-in for Minecraft's ItemRenderer: draws an item's model, "namespace:item/path" of its id, centred on the pose.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRenderer {
    private final ModelManager models;
    private final ModelBlockRenderer quads;

    public ItemRenderer(ModelManager models, ModelBlockRenderer quads) {
        this.models = models;
        this.quads = quads;
    }

    /** The stand-in's models have no display transforms, whatever the context. */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose, MultiBufferSource buffers, Level level, int seed) {
        if (stack.m_41619_()) return;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        pose.m_85836_();
        pose.m_252880_(-0.5F, -0.5F, -0.5F);
        quads.m_234379_(level, models.model(new ResourceLocation(id.m_135827_(), "item/" + id.m_135815_())), null, null, pose,
                buffers.m_6299_(RenderType.m_110463_()), false, null, 0L, overlay);
        pose.m_85849_();
    }
}
