// Stand-in for Minecraft's BlockRenderDispatcher: the block models and the renderer that draws them.
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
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

    /** The state's baked model; a block registered after baking has its block's model, "namespace:block/path" of its id. */
    public BakedModel m_110910_(BlockState state) {
        BakedModel baked = models.stateModel(state);
        if (baked != null) return baked;
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        return models.model(new ResourceLocation(id.m_135827_(), "block/" + id.m_135815_()));
    }
}
