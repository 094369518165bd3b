/*
 * Lays out a menu of four mailbox slots followed by the player's 27 inventory slots and 9 hotbar
 * slots, in that index order. With MailboxEntity.m_7208_ the contents are the entity itself, and
 * with the two-argument constructor they are a SimpleContainer of four; either way the menu defers
 * validity and placement checks to that container. Shift-click moves stacks between the mailbox
 * and the player, or between inventory and hotbar for items the mailbox refuses. Closing the menu
 * pairs the m_5856_ call made on open with m_5785_.
 */
package com.d3.horrorblocks.mailbox;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class MailboxMenu extends AbstractContainerMenu
{
    private final Container contents;

    public MailboxMenu(final int containerId, final Inventory inventory)
    {
        this(containerId, inventory, new SimpleContainer(4));
    }

    public MailboxMenu(final int containerId, final Inventory inventory, final Container contents)
    {
        super(MailboxFeature.MENU.get(), containerId);
        this.m_38869_(contents, 4);
        this.contents = contents;
        this.contents.m_5856_(inventory.f_35978_);
        final var x = 53;
        // Mailbox slots sit at x 53, 71, 89 and 107, all at y 28; the screen's slot frames at 52 +
        // i * 18 and y 27 surround them by one pixel.
        final var y = 24 + 4;
        for (int slot = 0; slot < 4; ++slot)
        {
            this.m_38897_(new Slot(contents, slot, x + slot * 18, y)
            {
                public boolean m_5857_(final ItemStack item)
                {
                    // Checks the tag directly and also asks the container, so a
                    // SimpleContainer-backed menu applies the same filter as MailboxEntity.
                    return MailboxFeature.allowed(item)
                        && MailboxMenu.this.contents.m_7013_(this.getSlotIndex(), item);
                }
            });
        }
        for (int row = 0; row < 3; ++row)
        {
            for (int column = 0; column < 9; ++column)
            {
                // Menu slots 4 to 30 map to inventory indexes 9 to 35 in rows starting at y 79;
                // menu slots 31 to 39 below are the hotbar, inventory indexes 0 to 8.
                this.m_38897_(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 18 + 61 + row * 18));
            }
        }
        for (int hotbar = 0; hotbar < 9; ++hotbar)
        {
            this.m_38897_(new Slot(inventory, hotbar, 8 + hotbar * 18, 137));
        }
    }

    @Override
    public boolean m_6875_(final Player player)
    {
        return this.contents.m_6542_(player);
    }

    @Override
    public ItemStack m_7648_(final Player player, final int index)
    {
        if (index < 0 || index >= this.f_38839_.size())
        {
            return ItemStack.f_41583_;
        }
        final var slot = this.f_38839_.get(index);
        if (!slot.m_6657_())
        {
            return ItemStack.f_41583_;
        }
        final var item = slot.m_7993_();
        final var original = item.m_41777_();
        // Stacks in mailbox slots go to the player slots, searched in reverse.
        if (index < 4)
        {
            if (!this.m_38903_(item, 4, this.f_38839_.size(), true))
            {
                return ItemStack.f_41583_;
            }
        }
        else if (MailboxFeature.allowed(item))
        {
            // Allowed items from any player slot go into the mailbox first.
            if (!this.m_38903_(item, 0, 4, false))
            {
                return ItemStack.f_41583_;
            }
        }
        else if (index < 4 + 3 * 9)
        {
            // Refused items from the main inventory, menu slots 4 to 30, go to the hotbar from 31
            // on; refused hotbar items go back to slots 4 to 30.
            if (!this.m_38903_(item, 4 + 3 * 9, this.f_38839_.size(), false))
            {
                return ItemStack.f_41583_;
            }
        }
        else if (!this.m_38903_(item, 4, 4 + 3 * 9, false))
        {
            return ItemStack.f_41583_;
        }
        if (item.m_41619_())
        {
            slot.m_5852_(ItemStack.f_41583_);
        }
        else
        {
            slot.m_6654_();
        }
        // The copy is returned only when the count changed; if 6 of 10 items merge, 4 remain and
        // the 10-count copy is returned.
        if (item.m_41613_() == original.m_41613_())
        {
            return ItemStack.f_41583_;
        }
        slot.m_142406_(player, item);
        return original;
    }

    @Override
    public void m_6877_(final Player player)
    {
        super.m_6877_(player);
        // Ends the open started in the constructor by m_5856_.
        this.contents.m_5785_(player);
    }
}
