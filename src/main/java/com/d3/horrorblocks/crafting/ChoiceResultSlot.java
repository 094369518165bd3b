/*
 * Result slot that BarricadeChoice.onOpen puts into crafting menus. While the result is the
 * PREVIEW item it cannot be taken; instead, on the server, the attempt calls
 * BarricadeChoice.reserve to turn the grid's boards into credit. Every other result behaves like a
 * normal ResultSlot.
 */
package com.d3.horrorblocks.crafting;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;

public final class ChoiceResultSlot extends ResultSlot {

    private final CraftingContainer grid;
    private final CraftingMenu owner;

    public ChoiceResultSlot(Player player, CraftingContainer grid, Slot slot, CraftingMenu owner) {
        // Reuses the old slot's container, index and position, so the new slot takes its place
        // exactly.
        super(player, grid, slot.f_40218_, slot.getSlotIndex(), slot.f_40220_, slot.f_40221_);
        this.grid = grid;
        this.owner = owner;
    }

    @Override
    public boolean m_8010_(Player player) {
        if (!m_7993_().m_150930_(BarricadeChoice.PREVIEW.get())) return super.m_8010_(player);
        if (player instanceof ServerPlayer server) BarricadeChoice.reserve(server, owner, grid);
        return false;
    }
}
