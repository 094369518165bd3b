// Stand-in for Minecraft's LevelReader: a BlockGetter over a world.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
