// Stand-in for Minecraft's Containers: dropping what a container holds.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class Containers {
    private Containers() {
    }

    /** Each stack falls where the block stood. */
    public static void m_19002_(Level level, BlockPos pos, Container container) {
        // Copies are dropped, so the slots keep their stacks; Minecraft's drop empties them.
        for (int slot = 0; slot < container.m_6643_(); slot++) Block.m_49840_(level, pos, container.m_8020_(slot).m_41777_());
    }
}
