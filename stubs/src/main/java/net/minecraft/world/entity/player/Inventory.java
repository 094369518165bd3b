// Stand-in for Minecraft's Inventory: 36 main slots (the first 9 the hotbar), 4 armour and the offhand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.f_41583_));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
    public final Player f_35978_;
    public int f_35977_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public int m_6893_() {
        return 64;
    }

    /**
     * No hotbar check: Minecraft gives the empty stack for a selected index past 8.
     */
    public ItemStack getSelected() {
        return items.get(f_35977_);
    }

    @Override
    public int m_6643_() {
        return 41;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot < 36 ? items.get(slot) : slot < 40 ? armor.get(slot - 36) : offhand.get(0);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < 36) items.set(slot, stack);
        else if (slot < 40) armor.set(slot - 36, stack);
        else offhand.set(0, stack);
    }

    /**
     * Tops up stacks of the same item first, then fills empty main slots; what fits is taken out of
     * the given stack. Returns whether all of it went in.
     */
    public boolean m_36054_(ItemStack stack) {
        // Minecraft tops up the selected slot and offhand first; this scans main slots 0 to 35
        // only.
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++)
            for (int slot = 0; slot < 36 && !stack.m_41619_(); slot++) {
                ItemStack held = items.get(slot);
                if (pass == 0 && !held.m_41619_() && ItemStack.m_150942_(held, stack)) {
                    int moved = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
                    held.m_41769_(moved);
                    stack.m_41774_(moved);
                } else if (pass == 1 && held.m_41619_()) {
                    items.set(slot, stack.m_41620_(stack.m_41741_()));
                }
            }
        return stack.m_41619_();
    }

    /** Every stack the player carries, by the slot index inventoryTick gets. */
    public void tick() {
        for (int slot = 0; slot < m_6643_(); slot++) {
            ItemStack stack = m_8020_(slot);
            int index = slot < 36 ? slot : slot < 40 ? slot - 36 : 0;
            if (!stack.m_41619_()) stack.m_41720_().m_6883_(stack, f_35978_.m_9236_(), f_35978_, index, slot == f_35977_);
        }
    }

    /** How many of the item the inventory holds in all. */
    public int count(net.minecraft.world.item.Item item) {
        int count = 0;
        for (int slot = 0; slot < m_6643_(); slot++) if (m_8020_(slot).m_150930_(item)) count += m_8020_(slot).m_41613_();
        return count;
    }
}
