/*
 * Bottle block item that can also start a break action when used on a block. While the action runs
 * it consumes further uses, it ticks the action from the inventory, and it suppresses the re-equip
 * animation. initializeClient installs the arm pose that animates the action.
 */
package com.d3.horrorblocks.bottle;

import java.util.function.Consumer;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class BottleItem extends BlockItem {
    public BottleItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // While this stack's action is active, uses are swallowed, so nothing gets placed
        // mid-break.
        if (BottleBreakAction.active(context.m_43722_())) return InteractionResult.CONSUME;
        // A use with no player skips the break and falls through to normal placement. The hit
        // result is rebuilt from the click location, face and position.
        if (context.m_43723_() != null && BottleBreakAction.begin(context.m_43725_(), context.m_43723_(), context.m_43724_(), new BlockHitResult(context.m_43720_(), context.m_43719_(), context.m_8083_(), false))) {
            // Succeeds on the client side and consumes on the server.
            return InteractionResult.m_19078_(context.m_43725_().f_46443_);
        }
        // Only when no break began does the item place its block.
        return super.m_6225_(context);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Runs every tick for the stack wherever it sits in the inventory, selected or not.
        BottleBreakAction.tick(stack, level, entity);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean changed) {
        boolean bottle = newStack.m_150930_(BottleFeature.ITEM.get()) || newStack.m_150930_(BottleFeature.BROKEN.get());
        // Replacing an active bottle with a broken one in the same slot (changed false) returns
        // false, so the hand does not replay the equip animation. Otherwise the default decides.
        return (changed || !bottle || !BottleBreakAction.active(oldStack) && !BottleBreakAction.active(newStack)) && super.shouldCauseReequipAnimation(oldStack, newStack, changed);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new BottleHandExtension());
    }
}
