/*
 * Fills the empty space above a free corpse with an invisible block whose outline is the corpse's
 * chain, so a player can aim at the chain and break it. Its shape, its survival on neighbour
 * updates and its break handling all check the block directly below through
 * OffsetChainBlock.corpse. HangingChain.ensureProxy creates this block and HangingChain.removed
 * clears it.
 */
package com.d3.horrorblocks.hanging;

import com.d3.horrorblocks.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

// Invisible proxy above a free corpse: gives the chain above the corpse a hit box,
// breaks the corpse with it, and removes itself once no free corpse is below.
public final class ChainHitBlock extends Block {

    public ChainHitBlock() {
        // With no collision and zero strength, the proxy never blocks movement and breaks in a
        // single hit.
        super(BlockBehaviour.Properties.m_284310_()
                .m_60910_().m_60955_().m_280170_().m_60978_(0.0F).m_222994_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        final BlockState below = level.m_8055_(pos.m_7495_());
        final boolean corpse = OffsetChainBlock.corpse(below);
        // Passing -1 moves the corpse's chain box one block down into this block's space. With no
        // free corpse below, the outline is empty and there is nothing to target.
        return corpse ? HangingChain.chainShape(below, -1) : Shapes.m_83040_();
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        // Every neighbour change re-checks the block below; once the corpse is gone or is
        // attached, the proxy turns into air.
        return OffsetChainBlock.corpse(level.m_8055_(pos.m_7495_())) ? state : Blocks.f_50016_.m_49966_();
    }

    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean destroy, FluidState fluid) {
        // Breaking the proxy also breaks the corpse below, which drops only for players not in
        // creative mode; the super call then removes the proxy itself.
        if (OffsetChainBlock.corpse(level.m_8055_(pos.m_7495_())))
            level.m_46953_(pos.m_7495_(), !player.m_7500_(), player);
        return super.onDestroyedByPlayer(state, level, pos, player, destroy, fluid);
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // Pick-block and the displayed name both resolve to the corpse, so the proxy reads as part
        // of it.
        return new ItemStack(ModBlocks.MICHAEL_CORPSE.get());
    }

    @Override
    public String m_7705_() {
        return "block.after_the_end_decorations.michael_corpse";
    }
}
