// Stand-in for Minecraft's ParticleEngine: the particles of the client level; the stand-in keeps them and never moves them.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.extensions.common.IClientBlockExtensions;

public class ParticleEngine {
    private final List<Particle> particles = new ArrayList<>();

    public void m_107344_(Particle particle) {
        particles.add(particle);
    }

    public List<Particle> particles() {
        return particles;
    }

    /** A broken block's crumbs: the block's own, or one from the middle of each box of its shape, flying outward. */
    public void destroy(ClientLevel level, BlockPos pos, BlockState state) {
        if (state.m_60795_() || IClientBlockExtensions.of(state).addDestroyEffects(state, level, pos, this)) return;
        for (AABB box : state.m_60808_(level, pos).m_83299_()) {
            double x = (box.f_82288_ + box.f_82291_) / 2, y = (box.f_82289_ + box.f_82292_) / 2, z = (box.f_82290_ + box.f_82293_) / 2;
            m_107344_(new TerrainParticle(level, pos.m_123341_() + x, pos.m_123342_() + y, pos.m_123343_() + z, x - 0.5, y - 0.5, z - 0.5, state, pos));
        }
    }
}
