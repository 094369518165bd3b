// Stand-in for Minecraft's ChunkSource: every chunk of a stand-in level counts as loaded.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public class ChunkSource {
    private final Level level;

    public ChunkSource(Level level) {
        this.level = level;
    }

    public LevelChunk m_7131_(int x, int z) {
        return new LevelChunk(level, x, z);
    }

    public LevelChunk m_7587_(int x, int z, ChunkStatus status, boolean load) {
        // Status and load are ignored here; Minecraft returns null for a chunk that is not loaded
        // when load is false.
        return m_7131_(x, z);
    }
}
