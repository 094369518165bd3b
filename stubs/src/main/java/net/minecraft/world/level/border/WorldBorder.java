// Stand-in for Minecraft's WorldBorder: the stand-in's border is vanilla's default, 29999984 blocks out.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    public boolean m_61937_(BlockPos pos) {
        // The border is fixed at the default size here, while Minecraft's border can change size.
        return Math.abs(pos.m_123341_()) < 29999984 && Math.abs(pos.m_123343_()) < 29999984;
    }
}
