// Stand-in for Minecraft's ClampedItemPropertyFunction: an item property's value for a stack.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface ClampedItemPropertyFunction {
    /**
     * The value is not clamped here, while Minecraft clamps it to 0 to 1.
     */
    float call(ItemStack stack, ClientLevel level, LivingEntity entity, int seed);
}
