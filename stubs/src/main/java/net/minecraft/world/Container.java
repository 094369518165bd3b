// Stand-in for Minecraft's Container: numbered slots of item stacks.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    ItemStack m_8020_(int slot);

    void m_6836_(int slot, ItemStack stack);

    default void m_6596_() {
    }

    default int m_6893_() {
        return 64;
    }

    default boolean m_7983_() {
        for (int slot = 0; slot < m_6643_(); slot++) if (!m_8020_(slot).m_41619_()) return false;
        return true;
    }

    default ItemStack m_7407_(int slot, int amount) {
        ItemStack taken = m_8020_(slot).m_41620_(amount);
        m_6596_();
        return taken;
    }

    default ItemStack m_8016_(int slot) {
        ItemStack taken = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return taken;
    }

    default void m_6211_() {
        for (int slot = 0; slot < m_6643_(); slot++) m_6836_(slot, ItemStack.f_41583_);
    }

    default boolean m_7013_(int slot, ItemStack stack) {
        return true;
    }

    default boolean m_6542_(Player player) {
        return true;
    }

    default void m_5856_(Player player) {
    }

    default void m_5785_(Player player) {
    }
}
