/*
 * Melee item made from a broken bottle. In the main hand it adds +2 attack damage and -0.8 attack
 * speed, and each hit costs one durability. It reuses the bottle's ticking, re-equip rule and arm
 * pose, so a break action can continue after the stack changes into this item.
 */
package com.d3.horrorblocks.bottle;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.function.Consumer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class BrokenBottleItem extends Item {
    /**
     * Built once per instance and immutable. The ADDITION values apply to the holder's base
     * attributes, so a player's default 4.0 attack speed becomes 3.2 and base damage 1 becomes 3.
     */
    private final Multimap<Attribute, AttributeModifier> attributes = ImmutableMultimap.of(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", 2D, AttributeModifier.Operation.ADDITION), Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", -0.8F, AttributeModifier.Operation.ADDITION));

    public BrokenBottleItem(Properties properties) {
        super(properties);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Modifiers apply only in the main hand; every other slot gets the inherited default.
        return slot == EquipmentSlot.MAINHAND ? attributes : super.m_7167_(slot);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Costs one durability per hit. When the stack breaks, the break is broadcast for the main
        // hand.
        stack.m_41622_(1, attacker, entity -> entity.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Lets an action started on the whole bottle keep ticking after the stack has become the
        // broken item.
        BottleBreakAction.tick(stack, level, entity);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean changed) {
        boolean bottle = newStack.m_150930_(BottleFeature.ITEM.get()) || newStack.m_150930_(BottleFeature.BROKEN.get());
        // Identical to the bottle's rule, so both items agree when the stack swaps between them.
        return (changed || !bottle || !BottleBreakAction.active(oldStack) && !BottleBreakAction.active(newStack)) && super.shouldCauseReequipAnimation(oldStack, newStack, changed);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Same arm pose as the bottle, so the animation continues across the swap.
        consumer.accept(new BottleHandExtension());
    }
}
