// Stand-in for Minecraft's MemoryModuleType: a kind of thing a mob's brain remembers.
package net.minecraft.world.entity.ai.memory;

public final class MemoryModuleType<U> {
    public static final MemoryModuleType<Object> f_26372_ = new MemoryModuleType<>();

    private MemoryModuleType() {
    }
}
