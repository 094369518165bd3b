/*
 * Swaps a clicked block for its next variant. Cans blocks are cycled in place by CansBlock.cycle;
 * any other block is looked up by registry id in VariantRules, replaced with the named block's
 * default state, and given back every property value both states share through copy. Both paths
 * apply the same player checks and write only when level.f_46443_ is false.
 */
package com.d3.horrorblocks.tool;

import com.d3.horrorblocks.cans.CansBlock;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public final class VariantToolItem extends Item {
    public VariantToolItem(Properties properties) {
        super(properties);
    }

    // Carries the source's value over when the target state has the same property.
    private static <T extends Comparable<T>> BlockState copy(
            BlockState target,
            BlockState source,
            Property<T> property
    ) {
        // T binds the property's value type, so reading from source and writing to target
        // type-check without a cast.
        return target.m_61138_(property) ? target.m_61124_(
                property,
                source.m_61143_(property)
        ) : target;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        Player player = context.m_43723_();
        BlockState state = level.m_8055_(pos);
        // Cans go through the same player checks, but their new state skips the m_60710_ test that
        // the variant path applies below.
        if (state.m_60734_() instanceof CansBlock)
            return player == null || player.m_5833_() || !level.m_7966_(player, pos)
                    || !player.m_36204_(pos, context.m_43719_(), context.m_43722_())
                    ? InteractionResult.FAIL
                    : level.f_46443_
                    ? InteractionResult.SUCCESS
                    : level.m_7731_(pos, CansBlock.cycle(state, context), 3)
                    ? InteractionResult.CONSUME
                    : InteractionResult.FAIL;
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        String next = id == null ? null : VariantRules.next(id.toString());
        // An unregistered block or a non-variant id gives PASS before any player check is made.
        if (next == null) return InteractionResult.PASS;
        if (player == null || player.m_5833_() || !level.m_7966_(player, pos) || !player.m_36204_(
                pos,
                context.m_43719_(),
                context.m_43722_()
        )) return InteractionResult.FAIL;
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(next));
        if (block == null) return InteractionResult.FAIL;
        BlockState updated = block.m_49966_();
        // For each property of the old state that the new block also declares, the old value
        // replaces the default; properties only the new block has keep their defaults.
        for (Property<?> property : state.m_61147_()) updated = copy(updated, state, property);
        // A swapped state that fails m_60710_ here gives FAIL, and nothing is written.
        if (!updated.m_60710_(level, pos)) return InteractionResult.FAIL;
        if (level.f_46443_) return InteractionResult.SUCCESS;
        return level.m_7731_(pos, updated, 3) ? InteractionResult.CONSUME : InteractionResult.FAIL;
    }

    @Override
    public void m_7373_(
            ItemStack stack,
            Level level,
            List<Component> tooltip,
            TooltipFlag flag
    ) {
        // Unlike the pose tool's line, this hint is appended at the end of the tooltip.
        tooltip.add(Component.m_237115_("item.after_the_end_decorations.variant_tool.hint").m_130940_(ChatFormatting.GRAY));
    }
}
