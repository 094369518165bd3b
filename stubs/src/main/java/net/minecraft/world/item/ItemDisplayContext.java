// Stand-in for Minecraft's ItemDisplayContext: where an item is being drawn, for its model's transform.
package net.minecraft.world.item;

public enum ItemDisplayContext { NONE }
