// Stand-in for Minecraft's Items: the vanilla items the mod names.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Blocks;

public final class Items {
    /** Every item here by its path under "minecraft", for the host to register first. */
    public static final Map<String, Item> VANILLA = new LinkedHashMap<>();

    public static final Item AIR = add("air", new BlockItem(Blocks.f_50016_, new Item.Properties()));
    public static final Item f_42026_ = add("chain", new BlockItem(Blocks.f_50184_, new Item.Properties()));
    // Not named by the mod: items a scene needs to try its jobs with.
    public static final Item PAPER = add("paper", new Item(new Item.Properties()));
    /**
     * Never wears; Minecraft's iron pickaxe is a damageable pickaxe.
     */
    public static final Item IRON_PICKAXE = add("iron_pickaxe", new Item(new Item.Properties().m_41487_(1)));
    public static final Item WHITE_CARPET = add("white_carpet", new BlockItem(Blocks.WHITE_CARPET, new Item.Properties()));
    public static final Item RED_CARPET = add("red_carpet", new BlockItem(Blocks.RED_CARPET, new Item.Properties()));

    private Items() {
    }

    private static Item add(String path, Item item) {
        VANILLA.put(path, item);
        return item;
    }
}
