// Stand-in for Minecraft's ChestMenu: rows of nine container slots above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;

    public ChestMenu(MenuType<?> type, int id, Inventory inventory, Container container, int rows) {
        super(type, id);
        this.container = container;
        container.m_5856_(inventory.f_35978_);
        for (int slot = 0; slot < rows * 9; slot++) m_38897_(new Slot(container, slot, 8 + slot % 9 * 18, 18 + slot / 9 * 18));
        for (int slot = 0; slot < 36; slot++) m_38897_(new Slot(inventory, slot, 8 + slot % 9 * 18, 32 + rows * 18 + slot / 9 * 18));
    }

    // A client's menu of this type, over an empty container of its rows.
    static ChestMenu rows(MenuType<?> type, int id, Inventory inventory, int rows) {
        return new ChestMenu(type, id, inventory, new SimpleContainer(rows * 9), rows);
    }

    @Override
    public boolean m_6875_(Player player) {
        return container.m_6542_(player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Shift-clicks move nothing in this stub, unlike Minecraft's chest menu, which moves the
        // stack between chest and player slots.
        return ItemStack.f_41583_;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        container.m_5785_(player);
    }
}
