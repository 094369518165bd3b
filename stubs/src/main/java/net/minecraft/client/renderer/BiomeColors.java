// Stand-in for Minecraft's BiomeColors: the tints of the biome at a block.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.FoliageColor;

public final class BiomeColors {
    private BiomeColors() {
    }

    /** The stand-in has one biome everywhere, whose leaves take the plain foliage colour. */
    public static int m_108804_(BlockAndTintGetter level, BlockPos pos) {
        return FoliageColor.m_46113_();
    }
}
