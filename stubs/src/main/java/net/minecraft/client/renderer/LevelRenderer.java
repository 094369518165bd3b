// Stand-in for Minecraft's LevelRenderer: the light a block is drawn with.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public class LevelRenderer {
    // The stand-in has no light engine: full block and sky light everywhere.
    public static int m_109541_(BlockGetter level, BlockPos pos) {
        return LightTexture.FULL_BRIGHT;
    }
}
