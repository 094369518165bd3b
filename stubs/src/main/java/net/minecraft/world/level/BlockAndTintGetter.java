// Stand-in for Minecraft's BlockAndTintGetter: a BlockGetter that biome tints are read from.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
