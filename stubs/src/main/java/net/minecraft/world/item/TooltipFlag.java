// Stand-in for Minecraft's TooltipFlag: how much a tooltip shows.
package net.minecraft.world.item;

public interface TooltipFlag {
}
