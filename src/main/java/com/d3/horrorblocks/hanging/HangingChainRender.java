package com.d3.horrorblocks.hanging;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.level.block.state.BlockState;

// Shifts the render pose of an attached corpse by the hanging offset.
public final class HangingChainRender {

    public static void adjust(BlockState state, PoseStack pose) {
        if (!HangingChain.active(state))
            return;
        // Only the hanging offset is applied, so an unattached corpse renders where it is placed.
        pose.m_85837_(0.0, HangingChain.DY, HangingChain.DZ);
    }
}
