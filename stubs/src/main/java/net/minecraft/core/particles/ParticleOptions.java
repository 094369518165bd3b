// Stand-in for Minecraft's ParticleOptions: what a particle is to be, as sent and spawned.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_();
}
