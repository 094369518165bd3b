// Stand-in for Minecraft's Pose: the poses the mod names.
package net.minecraft.world.entity;

/**
 * Only two of Minecraft's poses.
 */
public enum Pose { STANDING, CROUCHING }
