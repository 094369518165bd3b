// Stand-in for Minecraft's CraftingMenu: result slot 0, grid slots 1 to 9, then the player's 36 slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.ShapedRecipes;

public class CraftingMenu extends AbstractContainerMenu {
    public static final MenuType<CraftingMenu> TYPE = new MenuType<>(CraftingMenu::new, null);

    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
    private final ResultContainer resultSlots = new ResultContainer();

    public CraftingMenu(int id, Inventory inventory) {
        super(TYPE, id);
        m_38897_(new ResultSlot(inventory.f_35978_, craftSlots, resultSlots, 0, 124, 35));
        for (int row = 0; row < 3; row++)
            for (int column = 0; column < 3; column++) m_38897_(new Slot(craftSlots, column + row * 3, 30 + column * 18, 17 + row * 18));
        for (int row = 0; row < 3; row++)
            for (int column = 0; column < 9; column++) m_38897_(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
        for (int column = 0; column < 9; column++) m_38897_(new Slot(inventory, column, 8 + column * 18, 142));
    }

    /** The result follows the grid, from the shaped recipes the game and mods ship. */
    @Override
    public void m_6199_(Container container) {
        resultSlots.m_6836_(0, ShapedRecipes.result(craftSlots));
    }

    @Override
    public boolean m_6875_(Player player) {
        // Always true here, unlike Minecraft, which keeps the menu open only while the crafting
        // table stands and the player stays near it.
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Shift-clicks move nothing here, unlike in Minecraft.
        return ItemStack.f_41583_;
    }

    /** The grid goes back to the player when the table closes. */
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        for (int index = 0; index < craftSlots.m_6643_(); index++) {
            ItemStack stack = craftSlots.m_8020_(index);
            if (!stack.m_41619_() && !player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
        }
    }
}
