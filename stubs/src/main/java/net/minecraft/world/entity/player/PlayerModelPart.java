// Stand-in for Minecraft's PlayerModelPart: the skin layers a player may show or hide.
package net.minecraft.world.entity.player;

public enum PlayerModelPart { LEFT_SLEEVE, RIGHT_SLEEVE }
