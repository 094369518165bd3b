// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack and plain left clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    protected static void m_38869_(Container container, int size) {
        if (container.m_6643_() < size) throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + size);
    }

    protected DataSlot m_38895_(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    public boolean m_6366_(Player player, int id) {
        return false;
    }

    /**
     * Empty in this stub, unlike Minecraft, whose default sends the menu's changes to the client.
     */
    public void m_6199_(Container container) {
    }

    /** Changes reach the client through the host after each action. */
    public void m_38946_() {
    }

    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack stack) {
        this.carried = stack;
    }

    /** Closing hands back what the cursor held. */
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            if (!player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
            carried = ItemStack.f_41583_;
        }
    }

    /** A left click: picks the slot's stack up, or puts the carried stack down or onto its like. */
    public void clicked(int index, Player player) {
        Slot slot = f_38839_.get(index);
        ItemStack held = slot.m_7993_();
        if (carried.m_41619_()) {
            if (held.m_41619_() || !slot.m_8010_(player)) return;
            carried = held;
            slot.m_5852_(ItemStack.f_41583_);
            slot.m_142406_(player, carried);
        } else if (slot.m_5857_(carried)) {
            if (held.m_41619_()) {
                slot.m_5852_(carried);
                carried = ItemStack.f_41583_;
            } else if (ItemStack.m_150942_(held, carried)) {
                int moved = Math.min(carried.m_41613_(), held.m_41741_() - held.m_41613_());
                held.m_41769_(moved);
                carried.m_41774_(moved);
                slot.m_6654_();
            }
        }
    }

    /** A shift-click: the menu moves the slot's stack over, again while it moves some and the same item is left. */
    public void quickMove(int index, Player player) {
        ItemStack moved = m_7648_(player, index);
        while (!moved.m_41619_() && m_38853_(index).m_7993_().m_150930_(moved.m_41720_())) moved = m_7648_(player, index);
    }

    /** Moves the stack into the slots from start up to end, filling its like first. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        // Both passes fill only up to the item's own limit, unlike Minecraft, which also caps each
        // slot at the slot's own limit.
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++)
            for (int step = 0; step < end - start && !stack.m_41619_(); step++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - step : start + step);
                ItemStack held = slot.m_7993_();
                if (pass == 0 && !held.m_41619_() && ItemStack.m_150942_(held, stack)) {
                    int count = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
                    if (count <= 0) continue;
                    held.m_41769_(count);
                    stack.m_41774_(count);
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && held.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(stack.m_41741_()));
                    moved = true;
                }
            }
        return moved;
    }
}
