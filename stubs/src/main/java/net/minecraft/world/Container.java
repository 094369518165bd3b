// Stand-in for Minecraft's Container: numbered slots of item stacks.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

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

    /** Takes up to count off the slot's stack. */
    default ItemStack m_7407_(int slot, int count) {
        ItemStack taken = m_8020_(slot).m_41620_(count);
        if (!taken.m_41619_()) m_6596_();
        return taken;
    }

    /** Takes the slot's whole stack out. */
    default ItemStack m_8016_(int slot) {
        ItemStack taken = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return taken;
    }

    default boolean m_7013_(int slot, ItemStack stack) {
        return true;
    }

    /**
     * Any player may use the container here, while in Minecraft each container decides.
     */
    default boolean m_6542_(Player player) {
        return true;
    }

    default void m_5856_(Player player) {
    }

    default void m_5785_(Player player) {
    }

    default void m_6211_() {
        for (int slot = 0; slot < m_6643_(); slot++) m_6836_(slot, ItemStack.f_41583_);
    }

    /** A block entity's container stays usable while it is still in its level and the player within eight blocks of it. */
    static boolean m_272074_(BlockEntity entity, Player player) {
        if (entity.m_58904_() == null || entity.m_58904_().m_7702_(entity.m_58899_()) != entity) return false;
        double dx = player.m_20185_() - (entity.m_58899_().m_123341_() + 0.5);
        double dy = player.m_20186_() - (entity.m_58899_().m_123342_() + 0.5);
        double dz = player.m_20189_() - (entity.m_58899_().m_123343_() + 0.5);
        return dx * dx + dy * dy + dz * dz <= 64.0;
    }
}
