// Stand-in for Minecraft's BlockEntityRendererProvider: makes a block entity renderer for the client.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /** What a renderer is made with; the mod's renderers take nothing from it. */
    final class Context {
    }
}
