// Stand-in for Minecraft's LevelChunk: the loaded column at chunk x and z, read from its level.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk extends ChunkAccess {
    private final Level level;
    private final int x;
    private final int z;

    public LevelChunk(Level level, int x, int z) {
        this.level = level;
        this.x = x;
        this.z = z;
    }

    public Level level() {
        return level;
    }

    @Override
    public ChunkPos m_7697_() {
        return new ChunkPos(x, z);
    }

    /**
     * Builds a fresh map from the level's block entities on each call, where Minecraft returns the
     * chunk's own live map.
     */
    public Map<BlockPos, BlockEntity> m_62954_() {
        Map<BlockPos, BlockEntity> inChunk = new LinkedHashMap<>();
        level.blockEntities().forEach((pos, entity) -> {
            if (pos.m_123341_() >> 4 == x && pos.m_123343_() >> 4 == z) inChunk.put(pos, entity);
        });
        return inChunk;
    }
}
