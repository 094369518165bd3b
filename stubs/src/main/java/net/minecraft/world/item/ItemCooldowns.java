// Stand-in for Minecraft's ItemCooldowns: items a player cannot use again for some ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> left = new HashMap<>();

    public void addCooldown(Item item, int ticks) {
        left.put(item, ticks);
    }

    public boolean m_41519_(Item item) {
        return left.containsKey(item);
    }

    public void tick() {
        left.replaceAll((item, ticks) -> ticks - 1);
        left.values().removeIf(ticks -> ticks <= 0);
    }
}
