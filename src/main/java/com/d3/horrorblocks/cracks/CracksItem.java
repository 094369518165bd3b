/*
 * Item that places a crack on the clicked face of a block. onItemUseFirst sends the use to
 * m_6225_. On the server that method stores the crack in CracksData, takes one item unless the
 * f_35937_ ability flag is set, plays a sound and resyncs the chunk. The tooltip adds two grey
 * translated lines.
 */
package com.d3.horrorblocks.cracks;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class CracksItem extends Item {

    public CracksItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        return m_6225_(context);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        // A null player, or one who fails any of the permission checks, gets FAIL and nothing
        // happens.
        if (player == null || player.m_5833_() || !level.m_7966_(player, pos)
                || !player.m_36204_(pos, context.m_43719_(), context.m_43722_())) return InteractionResult.FAIL;
        BlockState state = level.m_8055_(pos);
        // States that fail either of these checks return PASS without placing anything.
        if (state.m_60795_() || state.m_60808_(level, pos).m_83281_()) return InteractionResult.PASS;
        // The f_46443_ side only reports SUCCESS; the data is recorded on the server alone.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        // When add reports no change, the use still counts as CONSUME but no item is spent and no
        // sync is sent.
        if (!CracksData.get((ServerLevel) level).add(pos, context.m_43719_(), state)) return InteractionResult.CONSUME;
        if (!player.m_150110_().f_35937_) context.m_43722_().m_41774_(1);
        level.m_5594_(null, pos, SoundEvents.f_12013_, SoundSource.BLOCKS, 0.5F, 1F);
        CracksNetwork.sync((ServerLevel) level, pos);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.after_the_end_decorations.cracks.place").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.after_the_end_decorations.cracks.remove").m_130940_(ChatFormatting.GRAY));
    }
}
