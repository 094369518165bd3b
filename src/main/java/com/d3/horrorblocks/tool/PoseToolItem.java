/*
 * Asks a PoseableBlock for the next state of the clicked block and writes it back. Checks run in
 * order: block type, then player and permission, then the proposed state, and the world is written
 * only when level.f_46443_ is false.
 */
package com.d3.horrorblocks.tool;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class PoseToolItem extends Item {
    public PoseToolItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof PoseableBlock block)) return InteractionResult.PASS;
        Player player = context.m_43723_();
        if (player == null || player.m_5833_() || !level.m_7966_(player, pos) || !player.m_36204_(
                pos,
                context.m_43719_(),
                context.m_43722_()
        )) return InteractionResult.FAIL;
        BlockState next = block.nextPose(state, context);
        // A null or unchanged proposal means there is nothing to do, so the result is PASS, not
        // FAIL.
        if (next == null || next.equals(state)) return InteractionResult.PASS;
        // The proposal is checked against the original block with m_60713_ and against this
        // position with m_60710_ before anything is written.
        if (!next.m_60713_(state.m_60734_()) || !next.m_60710_(level, pos)) return InteractionResult.FAIL;
        if (level.f_46443_) return InteractionResult.SUCCESS;
        return level.m_7731_(pos, next, 3) ? InteractionResult.CONSUME : InteractionResult.FAIL;
    }

    @Override
    public void m_7373_(
            ItemStack stack,
            Level level,
            List<Component> tooltip,
            TooltipFlag flag
    ) {
        // Math.min(1, size) puts the line second when the tooltip already has entries and first
        // when it is empty, so an empty list never throws.
        tooltip.add(Math.min(1, tooltip.size()), Component.m_237115_(
                "tooltip.after_the_end_decorations.pose_tool.action"
        ).m_130940_(ChatFormatting.GRAY));
    }
}
