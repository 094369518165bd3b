// Stand-in for Minecraft's PlayerModelPart: the skin layers a player may show or hide.
package net.minecraft.world.entity.player;

/**
 * No CAPE, which Minecraft's enum has.
 */
public enum PlayerModelPart { HAT, JACKET, LEFT_SLEEVE, RIGHT_SLEEVE, LEFT_PANTS_LEG, RIGHT_PANTS_LEG }
