/*
 * Menu for choosing a window barricade variant for the owner's board credit. It holds the player's
 * 36 inventory slots and a DataSlot with the set count (credit / 5), which the client reads
 * through getBatchSize. Button 3 closes without choosing. Any other id that ChoiceRules.canChoose
 * allows turns the full sets into that variant and keeps the remainder as credit. Closing on the
 * server always calls BarricadeChoice.refund.
 */
package com.d3.horrorblocks.crafting;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ChoiceMenu extends AbstractContainerMenu {

    private final Player owner;
    private final DataSlot batch = DataSlot.m_39401_();
    private boolean completed;

    public ChoiceMenu(int id, Inventory inventory) {
        super(BarricadeChoice.MENU.get(), id);
        owner = inventory.f_35978_;
        // The set count is taken when the menu is built; m_38895_ registers the DataSlot so its
        // value is synced to the client.
        batch.m_6422_(BarricadeChoice.credit(owner) / 5);
        m_38895_(batch);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory slots 9–35 become menu indexes 0–26, and hotbar slots 0–8 become
                // indexes 27–35.
                m_38897_(new Slot(inventory, column + row * 9 + 9, 89 + column * 18, 174 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) m_38897_(new Slot(inventory, column, 89 + column * 18, 232));
    }

    @Override
    public boolean m_6875_(Player player) {
        // Only the owner may use the menu, and on the server it stays valid only while validCredit
        // accepts the owner's credit.
        return player == owner && (player.m_9236_().f_46443_ || ChoiceRules.validCredit(BarricadeChoice.credit(player)));
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index < 0 || index >= f_38839_.size()) return ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // Shift-click moves a stack from the main inventory (0–26) into the hotbar (27–35), or
        // from the hotbar back into the main inventory.
        if (!(index < 27 ? m_38903_(stack, 27, 36, false) : m_38903_(stack, 0, 27, false))) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        slot.m_142406_(player, stack);
        return copy;
    }

    public int getBatchSize() {
        return batch.m_6501_();
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // completed blocks a second button press from paying out twice. Clicks from anyone other
        // than the owner, from the f_46443_ side, or while another menu is open are ignored.
        if (completed || player != owner || player.m_9236_().f_46443_ || player.f_36096_ != this) return false;
        if (id == 3) {
            completed = true;
            player.m_6915_();
            return true;
        }
        if (!ChoiceRules.canChoose(BarricadeChoice.credit(player), id)) return false;
        Item item = BarricadeChoice.option(id);
        if (item == null) return false;
        // For example, credit 23 gives 4 items and leaves 3 credit. The refund on close then
        // returns those 3 as boards if validCredit accepts 3.
        int finished = BarricadeChoice.credit(player) / 5;
        int leftover = BarricadeChoice.credit(player) - finished * 5;
        completed = true;
        player.getPersistentData().m_128405_(BarricadeChoice.CREDIT, leftover);
        BarricadeChoice.give(player, new ItemStack(item, finished));
        player.m_6915_();
        return true;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // After the base close handling, the server returns any remaining credit through refund.
        if (!player.m_9236_().f_46443_) BarricadeChoice.refund(player);
    }
}
