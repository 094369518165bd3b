/*
 * Saved data for one server level, mapping chunk keys to packed block positions to rows that hold
 * the block id recorded for those cracks and their per-face stages. add, cycle, remove and clear
 * change the map and call m_77762_ only when something actually changed. snapshot writes one chunk
 * in the same Entries format used for saving, and load rebuilds the map from that format. clean
 * removes rows whose block has been replaced and sends fresh snapshots for the chunks it touched.
 */
package com.d3.horrorblocks.cracks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Persistent per-level crack data. Entries are grouped by chunk so that each chunk can be synchronized on its own.
 */
public final class CracksData extends SavedData {
    /**
     * host is the registry id string of the block the cracks were recorded on; lookups compare it
     * with the current block to reject stale rows.
     */
    public static final class Row {
        public final String host; public final CrackFaces faces;
        public Row(String host, CrackFaces faces) { this.host = host; this.faces = faces; }
    }

    private final Map<Long, Map<Long, Row>> chunks = new HashMap<>();

    public static CracksData get(ServerLevel level) {
        // One instance per level under a fixed name, created empty or read through load.
        return level.m_8895_().m_164861_(CracksData::load, CracksData::new, "after_the_end_decorations_cracks");
    }

    /**
     * Unpacks the block position and returns its chunk's key, so every row in one chunk shares the
     * same outer key.
     */
    public static long chunk(long blockPosition) { return new ChunkPos(BlockPos.m_122022_(blockPosition)).m_45588_(); }
    /**
     * Produces the block's registry id as a string, for example "minecraft:stone".
     */
    public static String host(BlockState state) { return ForgeRegistries.BLOCKS.getKey(state.m_60734_()).toString(); }

    public Row get(BlockPos position) { Map<Long, Row> chunk = chunks.get(chunk(position.m_121878_())); return chunk == null ? null : chunk.get(position.m_121878_()); }

    public boolean add(BlockPos position, Direction face, BlockState host) {
        long key = position.m_121878_();
        Map<Long, Row> chunk = chunks.computeIfAbsent(chunk(key), ignored -> new HashMap<>());
        Row row = chunk.get(key);
        // When the block at the position no longer matches the recorded host, the old row is
        // replaced with empty faces, so cracks from a replaced block are not carried over.
        if (row == null || !row.host.equals(host(host))) { row = new Row(host(host), new CrackFaces()); chunk.put(key, row); }
        boolean changed = row.faces.add(face.m_122411_());
        if (changed) m_77762_();
        return changed;
    }

    public boolean cycle(BlockPos position, Direction face) {
        Row row = get(position);
        // Nothing happens for a missing row or an uncracked face; a cracked face wraps from stage
        // 9 back to 0.
        boolean changed = row != null && row.faces.cycle(face.m_122411_());
        if (changed) m_77762_();
        return changed;
    }

    public boolean remove(BlockPos position, Direction face) {
        Row row = get(position);
        if (row == null || !row.faces.remove(face.m_122411_())) return false;
        // Removing the last face drops the whole row through clear, which also removes an emptied
        // chunk map.
        if (row.faces.count() == 0) clear(position);
        m_77762_();
        return true;
    }

    /** Removes every crack on one block and returns how many faces were cracked. */
    public int clear(BlockPos position) {
        Map<Long, Row> chunk = chunks.get(chunk(position.m_121878_()));
        Row row = chunk == null ? null : chunk.remove(position.m_121878_());
        if (row == null) return 0;
        // Dropping the empty chunk map lets a later snapshot of that chunk carry no entries.
        if (chunk.isEmpty()) chunks.remove(chunk(position.m_121878_()));
        m_77762_();
        // The count comes from the removed row, so it reflects the faces that were cracked before
        // clearing.
        return row.faces.count();
    }

    private static CompoundTag row(long position, Row row) {
        CompoundTag tag = new CompoundTag(); tag.m_128356_("Pos", position); tag.m_128359_("Host", row.host); tag.m_128382_("Faces", row.faces.bytes()); return tag;
    }

    public CompoundTag snapshot(long chunkPosition) {
        CompoundTag tag = new CompoundTag(); ListTag rows = new ListTag(); Map<Long, Row> chunk = chunks.get(chunkPosition);
        // A chunk with no records still produces an empty Entries list, which the client treats as
        // clearing that chunk.
        if (chunk != null) chunk.forEach((position, row) -> rows.add(row(position, row))); tag.m_128365_("Entries", rows); return tag;
    }

    public static CracksData load(CompoundTag tag) {
        CracksData data = new CracksData(); ListTag rows = tag.m_128437_("Entries", 10);
        // Entries are read as compounds (type 10) and Host must be a string (type 8); rows lacking
        // a Host or having no stage in 0–9 are skipped.
        for (int i = 0; i < rows.size(); i++) { CompoundTag row = rows.m_128728_(i); CrackFaces faces = new CrackFaces(row.m_128463_("Faces")); if (faces.count()==0 || !row.m_128425_("Host", 8)) continue;
            long position = row.m_128454_("Pos"); data.chunks.computeIfAbsent(chunk(position), ignored -> new HashMap<>()).put(position, new Row(row.m_128461_("Host"), faces)); }
        return data;
    }

    @Override public CompoundTag m_7176_(CompoundTag tag) {
        // Saving writes all rows as one flat list; load regroups them by chunk from each position.
        ListTag rows = new ListTag(); chunks.values().forEach(chunk -> chunk.forEach((position, row) -> rows.add(row(position, row)))); tag.m_128365_("Entries", rows); return tag;
    }

    /** Removes records in loaded chunks whose block no longer matches the recorded host, then resyncs the affected chunks. */
    public void clean(ServerLevel level) {
        Set<Long> touched = new HashSet<>();
        // The loops run over copies because clear removes entries from both the inner and outer
        // maps while they are being iterated.
        for (Map<Long, Row> chunk : new ArrayList<>(chunks.values())) for (Map.Entry<Long, Row> entry : new ArrayList<>(chunk.entrySet())) {
            BlockPos position = BlockPos.m_122022_(entry.getKey());
            // Only positions in loaded chunks are checked, so rows in unloaded chunks are kept
            // until a later pass.
            if (level.m_46805_(position) && !host(level.m_8055_(position)).equals(entry.getValue().host)) { clear(position); touched.add(chunk(position.m_121878_())); }
        }
        // Each affected chunk is resynced once, after every removal has been made.
        touched.forEach(chunk -> CracksNetwork.syncChunk(level, chunk));
    }
}
