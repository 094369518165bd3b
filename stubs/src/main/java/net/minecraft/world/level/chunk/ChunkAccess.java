// Stand-in for Minecraft's ChunkAccess: a 16 by 16 column of a level.
package net.minecraft.world.level.chunk;

public abstract class ChunkAccess {
}
