/*
 * Forwards every Container call to the owning ApartmentMailboxEntity after offsetting the slot, so
 * stacks, dirty marking and player access checks all live in the owner. Opening and closing pass
 * the door to the owner's start and stop, whatever the player.
 */
package com.d3.horrorblocks.apartment;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

// An eight-slot view onto one of the three doors of an apartment mailbox entity; slot i maps to
// the owner's slot door * 8 + i.
public final class MailboxCompartment implements Container {
  private final ApartmentMailboxEntity owner;
  private final int door;

  public MailboxCompartment(ApartmentMailboxEntity owner, int door) {
    // Doors 0 to 2 give owner slots 0 to 23; door 2 slot 7 maps to 2 * 8 + 7 = 23.
    if (door < 0 || door > 2) throw new IllegalArgumentException("door");
    this.owner = owner;
    this.door = door;
  }

  private boolean valid(int slot) {
    // Without this bound, slot 8 of door 0 would reach door 1's slot 0 in the owner.
    return slot >= 0 && slot < 8;
  }

  @Override
  public int m_6643_() {
    return 8;
  }

  @Override
  public boolean m_7983_() {
    for (int slot = 0; slot < 8; ++slot) {
      if (!m_8020_(slot).m_41619_()) return false;
    }
    return true;
  }

  @Override
  public ItemStack m_8020_(int slot) {
    return valid(slot) ? owner.m_8020_(door * 8 + slot) : ItemStack.f_41583_;
  }

  @Override
  public ItemStack m_7407_(int slot, int amount) {
    return valid(slot) ? owner.m_7407_(door * 8 + slot, amount) : ItemStack.f_41583_;
  }

  @Override
  public ItemStack m_8016_(int slot) {
    return valid(slot) ? owner.m_8016_(door * 8 + slot) : ItemStack.f_41583_;
  }

  @Override
  public void m_6836_(int slot, ItemStack stack) {
    if (valid(slot)) owner.m_6836_(door * 8 + slot, stack);
  }

  @Override
  public boolean m_7013_(int slot, ItemStack stack) {
    return valid(slot) && owner.m_7013_(door * 8 + slot, stack);
  }

  @Override
  public void m_6596_() {
    owner.m_6596_();
  }

  @Override
  public boolean m_6542_(Player player) {
    return owner.m_6542_(player);
  }

  @Override
  public void m_6211_() {
    // Clears only this door's eight slots; the other doors keep their contents.
    for (int slot = 0; slot < 8; ++slot) {
      m_6836_(slot, ItemStack.f_41583_);
    }
  }

  @Override
  public void m_5856_(Player player) {
    owner.start(door);
  }

  @Override
  public void m_5785_(Player player) {
    owner.stop(door);
  }
}
