// Stand-in for Minecraft's BlockRenderDispatcher: the block models and the renderer that draws them.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockRenderDispatcher {
    private final ModelManager models;
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    public BlockRenderDispatcher(ModelManager models) {
        this.models = models;
    }

    public ModelBlockRenderer m_110937_() {
        return modelRenderer;
    }

    /** Draws the state's model at the pose, in the block's layer; the stand-in draws every block at full light. */
    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // Ignores render shape; Minecraft skips INVISIBLE blocks and draws animated ones as items.
        modelRenderer.m_234379_(null, m_110910_(state), state, null, pose, buffers.m_6299_(ItemBlockRenderTypes.m_109284_(state, false)), false,
                RandomSource.m_216327_(), 42L, overlay);
    }

    /** Draws the state's model into the consumer of a destroy stage. */
    public void m_110918_(BlockState state, BlockPos pos, BlockGetter level, PoseStack pose, VertexConsumer consumer) {
        modelRenderer.m_234379_(level, m_110910_(state), state, pos, pose, consumer, true, RandomSource.m_216327_(), 42L, OverlayTexture.f_118083_);
    }

    /** The state's baked model; a block registered after baking has its block's model, "namespace:block/path" of its id. */
    public BakedModel m_110910_(BlockState state) {
        BakedModel baked = models.stateModel(state);
        if (baked != null) return baked;
        // Minecraft gives the missing model here.
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        return models.model(new ResourceLocation(id.m_135827_(), "block/" + id.m_135815_()));
    }
}
