package com.d3.horrorblocks.tool;

import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block whose pose the pose tool can step in place.
 */
public interface PoseableBlock {
    /**
     * Returns the block's next pose, or null or the same state when there is no change.
     */
    BlockState nextPose(BlockState state, UseOnContext context);
}
