// Stand-in for Minecraft's TerrainParticle: a crumb of a block, as breaking it throws.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class TerrainParticle extends Particle {
    private final BlockState state;

    public TerrainParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz, BlockState state, BlockPos pos) {
        // Unlike Minecraft's, sets no sprite or tint from the block state, nor gravity.
        super(level, x, y, z, dx, dy, dz);
        this.state = state;
    }

    public BlockState state() {
        return state;
    }
}
