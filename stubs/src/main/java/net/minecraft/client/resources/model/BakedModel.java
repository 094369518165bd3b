// Stand-in for Minecraft's BakedModel: a model's quads, per side and unculled (side null), with Forge's item hooks.
package net.minecraft.client.resources.model;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public interface BakedModel {
    List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random);

    default ItemOverrides m_7343_() {
        return new ItemOverrides();
    }

    /** Whether a custom renderer draws the item; the stand-in has none. */
    default boolean m_7521_() {
        return false;
    }

    /** Forge: places the model for a display context and gives the model to draw. */
    default BakedModel applyTransform(ItemDisplayContext context, PoseStack pose, boolean applyLeftHandTransform) {
        // The pose is left as it is, while Forge's default first applies the model's transform for
        // the context.
        return this;
    }

    default List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
        return List.of(this);
    }

    /** Forge's way of asking, with the block's model data and the layer being drawn. */
    default List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData data, RenderType renderType) {
        return m_213637_(state, side, random);
    }
}
