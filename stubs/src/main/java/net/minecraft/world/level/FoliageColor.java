// Stand-in for Minecraft's FoliageColor: the colour of leaves.
package net.minecraft.world.level;

public final class FoliageColor {
    private FoliageColor() {
    }

    /** Leaves away from any biome: a plain leaf green. */
    public static int m_46113_() {
        return 0x48B518;
    }
}
