// Stand-in for Minecraft's ChunkStatus: how far a chunk is generated; stand-in chunks are always full.
package net.minecraft.world.level.chunk;

public class ChunkStatus {
    public static final ChunkStatus f_62326_ = new ChunkStatus();
}
