/*
 * A sword item on the wood tier whose per-tick inventory update and dropped-entity update both
 * pass through to KnifeWaterHooks.
 */
package com.d3.horrorblocks.item;

import com.d3.horrorblocks.cleaning.KnifeWaterHooks;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;

public final class KnifeItem extends SwordItem {
    public KnifeItem(Item.Properties properties, int damage, float speed) {
        // SwordItem adds the tier bonus (zero for wood), and the player adds a base of 1 damage
        // and 4 speed. So passing 3 and 1.6 gives 3 damage and 1.6 attack speed.
        super(Tiers.WOOD, damage - 1, speed - 4f, properties);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        KnifeWaterHooks.held(stack, level, entity);
    }

    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        // The hook's result goes back to Forge, where true skips the item entity's normal update.
        return KnifeWaterHooks.dropped(entity);
    }
}
