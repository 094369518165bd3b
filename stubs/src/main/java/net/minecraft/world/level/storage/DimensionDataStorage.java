// Stand-in for Minecraft's DimensionDataStorage: a level's saved data by name, kept in the world's saved files.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> files;

    /** The files are the world's, so they outlast this storage. */
    public DimensionDataStorage(Map<String, CompoundTag> files) {
        this.files = files;
    }

    /** The data under that name: already in use, else loaded from its file, else made new. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> files.containsKey(key) ? load.apply(files.get(key).m_6426_()) : create.get());
    }

    /** Writes out the data marked dirty. */
    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            files.put(name, data.m_7176_(new CompoundTag()));
            data.setDirty(false);
        });
    }
}
