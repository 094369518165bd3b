// Stand-in for Minecraft's ContainerHelper: taking stacks out of a list of slots, and saving and loading the list.
package net.minecraft.world;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class ContainerHelper {
    private ContainerHelper() {
    }

    public static ItemStack m_18969_(List<ItemStack> items, int slot, int count) {
        return slot >= 0 && slot < items.size() && count > 0 ? items.get(slot).m_41620_(count) : ItemStack.f_41583_;
    }

    public static ItemStack m_18966_(List<ItemStack> items, int slot) {
        return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.f_41583_) : ItemStack.f_41583_;
    }

    /** The stand-in saves the stacks under "Items", each by its slot number. */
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
