// Stand-in for Minecraft's ItemCooldowns: the items a player must wait to use again.
package net.minecraft.world.item;

public class ItemCooldowns {
    /** Nothing of the built packages starts a cooldown, so none is ever running. */
    public boolean m_41519_(Item item) {
        return false;
    }
}
