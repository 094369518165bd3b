// Stand-in for Minecraft's Brain: what a mob remembers, by kind.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    public <U> void m_21936_(MemoryModuleType<U> type) {
        memories.remove(type);
    }
}
