// Stand-in for Minecraft's ContainerHelper: taking from a list of stacks, and saving and loading it.
package net.minecraft.world;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class ContainerHelper {
    private ContainerHelper() {
    }

    public static ItemStack m_18969_(List<ItemStack> items, int slot, int count) {
        return slot < 0 || slot >= items.size() || items.get(slot).m_41619_() || count <= 0 ? ItemStack.f_41583_ : items.get(slot).m_41620_(count);
    }

    public static ItemStack m_18966_(List<ItemStack> items, int slot) {
        return slot < 0 || slot >= items.size() ? ItemStack.f_41583_ : items.set(slot, ItemStack.f_41583_);
    }

    /** The stacks that are not empty, each under its slot number in "Items". */
    public static CompoundTag m_18973_(CompoundTag tag, List<ItemStack> items) {
        CompoundTag saved = new CompoundTag();
        for (int slot = 0; slot < items.size(); slot++)
            if (!items.get(slot).m_41619_()) saved.m_128365_(String.valueOf(slot), items.get(slot).m_41739_(new CompoundTag()));
        tag.m_128365_("Items", saved);
        return tag;
    }

    public static void m_18980_(CompoundTag tag, List<ItemStack> items) {
        CompoundTag saved = tag.m_128469_("Items");
        for (int slot = 0; slot < items.size(); slot++)
            if (saved.m_128441_(String.valueOf(slot))) items.set(slot, ItemStack.m_41712_(saved.m_128469_(String.valueOf(slot))));
    }
}
