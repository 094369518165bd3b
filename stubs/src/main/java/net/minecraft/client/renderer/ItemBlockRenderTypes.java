// Stand-in for Minecraft's ItemBlockRenderTypes: the render layer of each block, as Forge lets a mod set it.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> LAYERS = new HashMap<>();

    private ItemBlockRenderTypes() {
    }

    public static synchronized void setRenderLayer(Block block, RenderType type) {
        LAYERS.put(block, type);
    }

    /** The block's layer; a block given none is solid. */
    public static synchronized RenderType m_109284_(BlockState state, boolean fancy) {
        return LAYERS.getOrDefault(state.m_60734_(), RenderType.solid());
    }
}
