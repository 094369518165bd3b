// Stand-in for Minecraft's SimpleWaterloggedBlock: marks a block that can hold a water source.
package net.minecraft.world.level.block;

/**
 * Empty here; Minecraft's version lets buckets put water in and take it out.
 */
public interface SimpleWaterloggedBlock {
}
