/*
 * Mixes into SlabBlock so that slabs accepted by VerticalSlabs.eligible hand VERTICAL and FACING
 * to the state builder, and routes placement, shape, merging, rotation and mirroring through
 * VerticalSlabs. The builder hook decides which slabs carry the properties, and the constructor
 * hook then sets their default. Placement always takes the result from VerticalSlabs; the other
 * hooks act only when the state is vertical or has FACING.
 */
package com.d3.horrorblocks.slabs.mixin;

import com.d3.horrorblocks.slabs.VerticalSlabs;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SlabBlock.class, remap = false)
public abstract class SlabBlockMixin extends Block {
    protected SlabBlockMixin(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Inject(method = "m_7926_", at = @At("TAIL"), remap = false)
    private void ate$properties(StateDefinition.Builder<Block, BlockState> builder, CallbackInfo info) {
        // Ineligible slabs add nothing here, so the hooks below test for the properties or the
        // vertical state rather than assume them.
        if (VerticalSlabs.eligible(this)) builder.m_61104_(
                VerticalSlabs.VERTICAL,
                VerticalSlabs.FACING
        );
    }

    // Slabs that received the vertical properties default to horizontal, facing north.
    @Inject(method = "<init>", at = @At("TAIL"), remap = false)
    private void ate$defaults(BlockBehaviour.Properties properties, CallbackInfo info) {
        // Both properties are tested, so a slab that has only one of them keeps its default state
        // unchanged.
        if (m_49966_().m_61138_(VerticalSlabs.VERTICAL) &&
                m_49966_().m_61138_(VerticalSlabs.FACING)) m_49959_(
                m_49966_().m_61124_(VerticalSlabs.VERTICAL, false).m_61124_(
                        VerticalSlabs.FACING,
                        Direction.NORTH
                ));
    }

    @Inject(method = "m_5573_", at = @At("RETURN"), cancellable = true, remap = false)
    private void ate$placement(
            BlockPlaceContext context,
            CallbackInfoReturnable<BlockState> returnable
    ) {
        // Injected at RETURN, so SlabBlock's own placement state is computed first and then passed
        // with the context to VerticalSlabs.placement, whose answer always replaces it.
        returnable.setReturnValue(VerticalSlabs.placement(
                returnable.getReturnValue(),
                context
        ));
    }

    @Inject(method = "m_5940_", at = @At("HEAD"), cancellable = true, remap = false)
    private void ate$shape(
            BlockState state,
            BlockGetter getter,
            BlockPos pos,
            CollisionContext context,
            CallbackInfoReturnable<VoxelShape> returnable
    ) {
        // At HEAD and cancellable: vertical states get the VerticalSlabs shape and skip
        // SlabBlock's own shape code, while other states fall through to it.
        if (VerticalSlabs.vertical(state)) returnable.setReturnValue(VerticalSlabs.shape(state));
    }

    @Inject(method = "m_6864_", at = @At("HEAD"), cancellable = true, remap = false)
    private void ate$merge(
            BlockState state,
            BlockPlaceContext context,
            CallbackInfoReturnable<Boolean> returnable
    ) {
        // Only states that pass both vanilla and vertical take their merge answer from
        // VerticalSlabs.replace; any other state reaches SlabBlock's own logic.
        if (VerticalSlabs.vanilla(state) && VerticalSlabs.vertical(state))
            returnable.setReturnValue(VerticalSlabs.replace(state, context));
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotates the stored FACING with rotation.m_55954_; a state without FACING gets the
        // superclass result.
        return state.m_61138_(VerticalSlabs.FACING) ? state.m_61124_(
                VerticalSlabs.FACING,
                rotation.m_55954_(state.m_61143_(VerticalSlabs.FACING))
        ) : super.m_6843_(state, rotation);
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Unlike rotation, the mirrored FACING from mirror.m_54846_ goes to state.m_60717_ instead
        // of being set directly.
        return state.m_61138_(VerticalSlabs.FACING) ? state.m_60717_(mirror.m_54846_(state.m_61143_(VerticalSlabs.FACING))) : super.m_6943_(state, mirror);
    }
}
