// Stand-in for Minecraft's MinecraftServer: the integrated server a singleplayer game runs, with the world's saved data files.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public class MinecraftServer {
    private final Map<String, CompoundTag> savedData = new HashMap<>();

    /** The saved data files of the world, by name. */
    public Map<String, CompoundTag> savedData() {
        return savedData;
    }
}
