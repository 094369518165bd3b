// Stand-in for Minecraft's LevelReader: a BlockAndTintGetter over a world.
package net.minecraft.world.level;

public interface LevelReader extends BlockAndTintGetter {
}
