// Stand-in for Minecraft's ParticleType: a kind of particle, by its id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleType<T extends ParticleOptions> {
    private final ResourceLocation id;

    ParticleType(ResourceLocation id) {
        this.id = id;
    }

    /** A mod's type, known by the id it is registered under. */
    protected ParticleType() {
        this(null);
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
