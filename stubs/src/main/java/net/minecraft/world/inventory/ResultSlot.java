// Stand-in for Minecraft's ResultSlot: taking the result uses up one of each grid stack.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.craftSlots = craftSlots;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return false;
    }

    @Override
    public void m_142406_(Player player, ItemStack stack) {
        // Leftovers such as empty buckets are not put back, unlike in Minecraft.
        for (int index = 0; index < craftSlots.m_6643_(); index++) {
            ItemStack ingredient = craftSlots.m_8020_(index);
            if (ingredient.m_41619_()) continue;
            ingredient.m_41774_(1);
            craftSlots.m_6836_(index, ingredient);
        }
    }
}
