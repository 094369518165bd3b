// Stand-in for Minecraft's ItemProperties: the model properties registered per item.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, key -> new HashMap<>()).put(name, property);
    }

    /** The property of that name of the item, or null. */
    public static ClampedItemPropertyFunction get(Item item, ResourceLocation name) {
        // This looks only at per-item properties, while Minecraft checks its generic ones first.
        return PROPERTIES.getOrDefault(item, Map.of()).get(name);
    }
}
