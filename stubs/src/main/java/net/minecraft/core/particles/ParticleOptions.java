// Stand-in for Minecraft's ParticleOptions: what a particle shows.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
