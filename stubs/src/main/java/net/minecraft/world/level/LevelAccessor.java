// Stand-in for Minecraft's LevelAccessor: a LevelReader that can change blocks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

public interface LevelAccessor extends LevelReader {
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    boolean m_5776_();
    /** Asks for the fluid at pos to tick after a delay; the stand-in's fluids never spread, so nothing is kept. */
    default void m_186469_(BlockPos pos, Fluid fluid, int delay) {
    }
    /** A world event at a block, such as 2001: a block's break particles and sound. */
    void m_46796_(int type, BlockPos pos, int data);
}
