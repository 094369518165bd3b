// Stand-in for Minecraft's ParticleOptions: a particle to show, with what it needs to be drawn.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
