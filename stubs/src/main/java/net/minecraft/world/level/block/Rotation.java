// Stand-in for Minecraft's Rotation: quarter turns about the vertical axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    // Counted in clockwise quarter turns, so the last constant is three of them.

    public Direction m_55954_(Direction direction) {
        if (!direction.m_122434_().m_122479_()) return direction;
        for (int turn = 0; turn < ordinal(); turn++) direction = direction.m_122427_();
        return direction;
    }
}
