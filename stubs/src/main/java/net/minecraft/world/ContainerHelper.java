// Stand-in for Minecraft's ContainerHelper: taking from and saving a list of stacks.
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class ContainerHelper {
    private ContainerHelper() {
    }

    public static ItemStack m_18969_(List<ItemStack> items, int slot, int amount) {
        return slot >= 0 && slot < items.size() && !items.get(slot).m_41619_() && amount > 0 ? items.get(slot).m_41620_(amount) : ItemStack.f_41583_;
    }

    public static ItemStack m_18966_(List<ItemStack> items, int slot) {
        return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.f_41583_) : ItemStack.f_41583_;
    }

    // The stand-in keeps the filled slots under "Items", keyed by slot number.
    public static CompoundTag m_18973_(CompoundTag tag, NonNullList<ItemStack> items) {
        CompoundTag saved = new CompoundTag();
        for (int slot = 0; slot < items.size(); slot++)
            if (!items.get(slot).m_41619_()) saved.m_128365_(String.valueOf(slot), items.get(slot).m_41739_(new CompoundTag()));
        tag.m_128365_("Items", saved);
        return tag;
    }

    public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> items) {
        CompoundTag saved = tag.m_128469_("Items");
        for (int slot = 0; slot < items.size(); slot++)
            if (saved.m_128441_(String.valueOf(slot))) items.set(slot, ItemStack.m_41712_(saved.m_128469_(String.valueOf(slot))));
    }
}
