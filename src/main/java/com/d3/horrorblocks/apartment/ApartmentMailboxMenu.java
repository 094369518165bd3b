/*
 * Builds a 44-slot menu whose shift-click moves depend on slot order: indexes 0 to 7 are the mail
 * container, 8 to 34 the three main inventory rows and 35 to 43 the hotbar. The constructor calls
 * the container's open callback, and closing calls its close callback, which for a
 * MailboxCompartment reach the owner's start and stop for that door.
 */
package com.d3.horrorblocks.apartment;

import com.d3.horrorblocks.mailbox.MailboxFeature;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

// Eight mail slots above the player's 36 inventory slots. The mail slots only accept stacks that
// MailboxFeature.allowed permits and the backing container accepts.
public final class ApartmentMailboxMenu extends AbstractContainerMenu {
  private final Container contents;

  public ApartmentMailboxMenu(int container, Inventory inventory) {
    // ApartmentMailboxFeature's MenuType builds menus through this form, which backs them with a
    // new empty eight-slot SimpleContainer.
    this(container, inventory, new SimpleContainer(8));
  }

  public ApartmentMailboxMenu(int container, Inventory inventory, Container contents) {
    super(ApartmentMailboxFeature.MENU.get(), container);
    m_38869_(contents, 8);
    this.contents = contents;
    // For a MailboxCompartment this reaches the owner's start for its door; m_6877_ makes the
    // matching stop call.
    this.contents.m_5856_(inventory.f_35978_);

    for (int slot = 0; slot < 8; ++slot) {
      // Slot 0 sits at x 17 and slot 7 at x 143, one pixel inside the backgrounds
      // ApartmentMailboxScreen draws at 16 + slot * 18, y 27.
      m_38897_(new Slot(contents, slot, 17 + slot * 18, 28) {
        @Override
        public boolean m_5857_(ItemStack stack) {
          return MailboxFeature.allowed(stack)
              && ApartmentMailboxMenu.this.contents.m_7013_(getSlotIndex(), stack);
        }
      });
    }

    for (int row = 0; row < 3; ++row) {
      for (int column = 0; column < 9; ++column) {
        // The index column + row * 9 + 9 skips the hotbar's 0 to 8, so row 0 column 0 is inventory
        // index 9 and row 2 column 8 is 35.
        m_38897_(new Slot(inventory, column + row * 9 + 9,
            8 + column * 18, 79 + row * 18));
      }
    }

    for (int hotbar = 0; hotbar < 9; ++hotbar) {
      m_38897_(new Slot(inventory, hotbar, 8 + hotbar * 18, 137));
    }
  }

  @Override
  public boolean m_6875_(Player player) {
    return contents.m_6542_(player);
  }

  @Override
  public ItemStack m_7648_(Player player, int index) {
    if (index < 0 || index >= f_38839_.size()) return ItemStack.f_41583_;
    Slot source = f_38839_.get(index);
    if (!source.m_6657_()) return ItemStack.f_41583_;
    ItemStack held = source.m_7993_();
    ItemStack before = held.m_41777_();
    // Mail slots empty into the player inventory; allowed stacks go into the mail slots; anything
    // else moves between the main inventory and the hotbar.
    if (index < 8) {
      // Range 8 to 44 covers every player slot, main rows and hotbar together.
      if (!m_38903_(held, 8, 44, true)) {
        return ItemStack.f_41583_;
      }
    } else if (MailboxFeature.allowed(held)) {
      if (!m_38903_(held, 0, 8, false)) {
        return ItemStack.f_41583_;
      }
    } else if (index < 35) {
      if (!m_38903_(held, 35, 44, false)) {
        return ItemStack.f_41583_;
      }
    } else if (!m_38903_(held, 8, 35, false)) {
      return ItemStack.f_41583_;
    }
    if (held.m_41619_()) {
      source.m_5852_(ItemStack.f_41583_);
    } else {
      source.m_6654_();
    }
    // An unchanged count means nothing moved, so no stack is reported.
    if (held.m_41613_() == before.m_41613_()) return ItemStack.f_41583_;
    source.m_142406_(player, held);
    return before;
  }

  @Override
  public void m_6877_(Player player) {
    super.m_6877_(player);
    contents.m_5785_(player);
  }
}
