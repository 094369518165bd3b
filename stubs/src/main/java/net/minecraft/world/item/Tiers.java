// Stand-in for Minecraft's Tiers: the tool materials the mod names.
package net.minecraft.world.item;

public enum Tiers implements Tier { WOOD }
