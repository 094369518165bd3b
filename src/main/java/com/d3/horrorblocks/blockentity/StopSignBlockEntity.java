/*
 * A block entity with no data or behaviour of its own; it only ties its position and state to the
 * SIGN_STOP type from ModBlockEntities.
 */
package com.d3.horrorblocks.blockentity;

import com.d3.horrorblocks.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class StopSignBlockEntity extends BlockEntity {
    public StopSignBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SIGN_STOP.get(),pos,state);

    }
}
