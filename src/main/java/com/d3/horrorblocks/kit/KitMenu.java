package com.d3.horrorblocks.kit;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Kit menu.
 */
public final class KitMenu extends AbstractContainerMenu {
	/**
	 * The container of the menu.
	 */
	private final Container contents;

	/**
	 * Constructs menu client-side.
	 *
	 * @param id        The menu id.
	 * @param inventory The player's inventory.
	 */
	public KitMenu(final int id, final Inventory inventory) { this(id, inventory, new SimpleContainer(5)); }

	/**
	 * Constructs the menu server-side.
	 *
	 * @param id        The menu id.
	 * @param inventory The player's inventory.
	 * @param container The container of the menu.
	 */
	public KitMenu(final int id, final Inventory inventory, final Container container) {
		// The menu type must match the registered kit menu so the client builds this same class.
		super(KitInventory.MENU.get(), id);
		// Throws if the container holds fewer than 5 slots, because the first five slots index
		// into it.
		m_38869_(container, 5);
		this.contents = container;

		// Opening is signalled to the container before any slot is added; the matching close call
		// is made in the close handler.
		this.contents.m_5856_(inventory.f_35978_);

		// Kit slots come first, at menu indices 0 to 4, 18 pixels apart from x 44; the shift-click
		// code depends on this order.
		for (int i = 0; i < 5; ++i)
			m_38897_(new Slot(container, i, 44 + 18 * i, 28) {
				/**
				 * Checks whether the item is allowed to be inserted into that slot.
				 *
				 * @param stack The item to insert.
				 *
				 * @return {@code true} if the item can be inserted into the slot, {@code false}
				 *         otherwise.
				 */
				@Override
				public boolean m_5857_(final ItemStack stack) {
					// Insertion is decided by the container's own per-slot check rather than being
					// allowed for everything.
					return KitMenu.this.contents.m_7013_(this.getSlotIndex(), stack);
				}
			});

		// Indices 5 to 31 are the player's main inventory, which starts at inventory slot 9, for
		// example row 1 column 0 gives slot 18.
		for (int j = 0; j < 3; ++j)
			for (int k = 0; k < 9; ++k)
				this.m_38897_(new Slot(inventory, k + j * 9 + 9, 8 + k * 18, 79 + j * 18));

		// Indices 32 to 40 are the hotbar, inventory slots 0 to 8, drawn in one row at y 137.
		for (int l = 0; l < 9; ++l) this.m_38897_(new Slot(inventory, l, 8 + l * 18, 137));
	}

	/**
	 * Determines whether supplied player can use this container.
	 *
	 * @param player The player to check.
	 *
	 * @return {@code true} if the player can open and use the container,
	 *         {@code false} otherwise.
	 */
	@Override
	public boolean m_6875_(final Player player) { return this.contents.m_6542_(player); }

	/**
	 * Called when a player shift-clicks on a slot.
	 *
	 * @param player The player who clicks.
	 * @param index  The slot index.
	 *
	 * @return The remaining stack.
	 */
	@Override
	public ItemStack m_7648_(final Player player, final int index) {
		// An index outside the slot list moves nothing and returns an empty stack.
		if (index < 0 || index >= this.f_38839_.size()) return ItemStack.f_41583_;

		final Slot slot = this.f_38839_.get(index);

		if (!slot.m_6657_()) return ItemStack.f_41583_;

		ItemStack itemstack = slot.m_7993_();
		final ItemStack itemstack2 = itemstack.m_41777_();

		// Kit slots (below 5) move into the player range 5 to 40, filling from the end; player
		// slots move into kit slots 0 to 4.
		if (index < 5) {
			if (!this.m_38903_(itemstack, 5, 41, true)) return ItemStack.f_41583_;
		} else if (!this.m_38903_(itemstack, 0, 5, false)) return ItemStack.f_41583_;

		// An emptied source slot is cleared; otherwise it is only marked changed.
		if (itemstack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
		else slot.m_6654_();

		// Returning empty when nothing moved stops the caller from repeating the move forever.
		if (itemstack.m_41613_() == itemstack2.m_41613_()) return ItemStack.f_41583_;

		slot.m_142406_(player, itemstack);

		return itemstack2;
	}

	/**
	 * Called when the menu is closed.
	 *
	 * @param player The player who closes the menu.
	 */
	@Override
	public void m_6877_(final Player player) {
		super.m_6877_(player);
		// Lets the container respond to the close after the base menu's own cleanup.
		this.contents.m_5785_(player);
	}
}
