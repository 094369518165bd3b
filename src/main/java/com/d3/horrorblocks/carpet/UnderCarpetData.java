/*
 * Server-side saved data per level that records carpet ids at block positions, keyed by packed
 * chunk and then by packed position. It is persisted as one flat "Entries" list of Pos/Carpet
 * rows. set and remove edit the table and mark it dirty, and snapshot builds the per-chunk tag
 * that the client's accept parses. Each tracked chunk is also hashed into one of 20 cleanup
 * buckets. cleanSlice checks the bucket picked by level time modulo 20, and clean checks every
 * chunk. Both drop entries that no longer fit, put the carpet back or drop it as an item, and
 * resync the affected chunks.
 */
package com.d3.horrorblocks.carpet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.registries.ForgeRegistries;

public final class UnderCarpetData extends SavedData {
    /**
     * Because slices are chosen by time modulo this count, each bucket is checked once every 20
     * time units.
     */
    private static final int BUCKETS = 20;

    private final Map<Long, Map<Long, String>> chunks = new HashMap<>();
    /**
     * Indexed by bucket(chunk); each tracked chunk sits in exactly one set.
     */
    private final List<Set<Long>> cleanupBuckets = new ArrayList<>();

    public UnderCarpetData() {
        for (int i = 0; i < BUCKETS; i++) cleanupBuckets.add(new HashSet<>());
    }

    // Spreads chunks over the buckets so each tick only checks one slice.
    private static int bucket(long chunk) {
        // floorMod keeps the index in 0..19 even when the hash is negative.
        return Math.floorMod(Long.hashCode(chunk * -7046029254386353131L), BUCKETS);
    }

    private void track(long chunk) {
        cleanupBuckets.get(bucket(chunk)).add(chunk);
    }

    public boolean isEmpty() {
        return chunks.isEmpty();
    }

    public static UnderCarpetData get(ServerLevel level) {
        // Fetches this level's instance, using load when data is stored and the empty constructor
        // otherwise.
        return level.m_8895_().m_164861_(UnderCarpetData::load, UnderCarpetData::new, "after_the_end_decorations_under_carpets");
    }

    public static long chunk(BlockPos pos) {
        return new ChunkPos(pos).m_45588_();
    }

    /**
     * Returns null for an unparseable id or for any id that does not resolve to a CarpetBlock.
     */
    public static Block block(String id) {
        var location = ResourceLocation.m_135820_(id);
        var block = location == null ? null : ForgeRegistries.BLOCKS.getValue(location);
        return block instanceof CarpetBlock carpet ? carpet : null;
    }

    public String at(BlockPos pos) {
        var chunk = chunks.get(chunk(pos));
        return chunk == null ? null : chunk.get(pos.m_121878_());
    }

    public boolean hasChunk(long chunk) {
        var rows = chunks.get(chunk);
        return rows != null && !rows.isEmpty();
    }

    /**
     * Tracks the chunk before inserting, overwrites any earlier id at the position, and returns
     * the previous id or null.
     */
    public String set(BlockPos pos, String id) {
        var chunk = chunk(pos);
        track(chunk);
        var old = chunks.computeIfAbsent(chunk, ignored -> new HashMap<>()).put(pos.m_121878_(), id);
        m_77762_();
        return old;
    }

    /**
     * Removing a chunk's last row also drops its map and bucket entry, so hasChunk and isEmpty
     * stay exact. Data is marked dirty only when something was actually removed.
     */
    public String remove(BlockPos pos) {
        var rows = chunks.get(chunk(pos));
        if (rows == null) return null;
        var old = rows.remove(pos.m_121878_());
        if (old != null) {
            if (rows.isEmpty()) {
                chunks.remove(chunk(pos));
                cleanupBuckets.get(bucket(chunk(pos))).remove(chunk(pos));
            }
            m_77762_();
        }
        return old;
    }

    private static net.minecraft.nbt.CompoundTag row(long pos, String id) {
        var row = new net.minecraft.nbt.CompoundTag();
        row.m_128356_("Pos", pos);
        row.m_128359_("Carpet", id);
        return row;
    }

    /**
     * An unknown chunk yields an empty Entries list, which the client's accept treats as a
     * removal.
     */
    public net.minecraft.nbt.CompoundTag snapshot(long chunk) {
        var tag = new net.minecraft.nbt.CompoundTag();
        var list = new net.minecraft.nbt.ListTag();
        var rows = chunks.get(chunk);
        if (rows != null) rows.forEach((pos, id) -> list.add(row(pos, id)));
        tag.m_128365_("Entries", list);
        return tag;
    }

    /**
     * Rows whose id no longer names a carpet are discarded. Chunk keys are rebuilt from each Pos,
     * and tracking follows once all rows are loaded.
     */
    public static UnderCarpetData load(net.minecraft.nbt.CompoundTag tag) {
        var data = new UnderCarpetData();
        var list = tag.m_128437_("Entries", 10);
        for (int i = 0; i < list.size(); i++) {
            var row = list.m_128728_(i);
            var pos = row.m_128454_("Pos");
            var id = row.m_128461_("Carpet");
            if (block(id) != null) {
                data.chunks.computeIfAbsent(chunk(BlockPos.m_122022_(pos)), ignored -> new HashMap<>()).put(pos, id);
            }
        }
        for (var chunk : data.chunks.keySet()) {
            data.track(chunk);
        }
        return data;
    }

    @Override
    public net.minecraft.nbt.CompoundTag m_7176_(net.minecraft.nbt.CompoundTag tag) {
        var list = new net.minecraft.nbt.ListTag();
        chunks.values().forEach(rows -> rows.forEach((pos, id) -> list.add(row(pos, id))));
        tag.m_128365_("Entries", list);
        return tag;
    }

    public void clean(ServerLevel level) {
        cleanChunks(level, chunks.keySet());
    }

    public void cleanSlice(ServerLevel level) {
        cleanChunks(level, cleanupBuckets.get(Math.floorMod(level.m_46467_(), BUCKETS)));
    }

    /**
     * Iterates over copies because remove changes both the row map and the bucket set being
     * walked. Positions in unloaded chunks are skipped and kept. Entries whose carpet still fits
     * stay. Others are removed: an unresolved id is simply dropped. A carpet is placed back with
     * flag 3 if the spot is air and it can survive there. Otherwise it drops as an item one block
     * above.
     */
    private void cleanChunks(ServerLevel level, Set<Long> chunkSet) {
        if (chunkSet.isEmpty()) return;
        var dirtyChunks = new HashSet<Long>();
        for (long chunk : new ArrayList<>(chunkSet)) {
            var rows = chunks.get(chunk);
            if (rows == null) continue;
            for (var entry : new ArrayList<>(rows.entrySet())) {
                var pos = BlockPos.m_122022_(entry.getKey());
                if (!level.m_46805_(pos)) continue;
                var carpet = block(entry.getValue());
                if (carpet != null && UnderCarpetRules.fits(level, pos, carpet)) continue;
                remove(pos);
                dirtyChunks.add(chunk(pos));
                if (carpet == null) continue;
                if (level.m_8055_(pos).m_60795_() && carpet.m_49966_().m_60710_(level, pos)) {
                    level.m_7731_(pos, carpet.m_49966_(), 3);
                } else {
                    Block.m_49840_(level, pos.m_7494_(), new ItemStack(carpet));
                }
            }
        }
        // Sends one sync per changed chunk, after all removals are done.
        for (long chunk : dirtyChunks) {
            UnderCarpetNetwork.syncChunk(level, chunk);
        }
    }
}
