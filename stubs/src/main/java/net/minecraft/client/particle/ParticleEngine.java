// Stand-in for Minecraft's ParticleEngine: the providers per particle type and the client's live particles.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.extensions.common.IClientBlockExtensions;

public class ParticleEngine {
    private final TextureAtlas atlas;
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();

    public ParticleEngine(TextureAtlas atlas) {
        this.atlas = atlas;
    }

    /** A provider given the type's sprites: the stand-in has one sprite per type, "namespace:particle/path". */
    public <T extends ParticleOptions> void register(ParticleType<T> type, ResourceLocation id, SpriteParticleRegistration<T> registration) {
        ResourceLocation sprite = new ResourceLocation(id.m_135827_(), "particle/" + id.m_135815_());
        providers.put(type, registration.create((age, lifetime) -> atlas.getSprite(sprite)));
    }

    /** Spawns a particle through its type's provider; a type with none spawns nothing. */
    @SuppressWarnings("unchecked")
    public void add(ClientLevel level, ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.type());
        Particle particle = provider == null ? null : provider.m_6966_(options, level, x, y, z, dx, dy, dz);
        if (particle != null) m_107344_(particle);
    }

    public void m_107344_(Particle particle) {
        // Grows without bound; Minecraft keeps at most 16384 per render type, dropping the oldest.
        particles.add(particle);
    }

    /** A broken block's crumbs: the block's own, or one from the middle of each box of its shape, flying outward. */
    public void destroy(ClientLevel level, BlockPos pos, BlockState state) {
        if (state.m_60795_() || IClientBlockExtensions.of(state).addDestroyEffects(state, level, pos, this)) return;
        // Minecraft spawns a grid of crumbs within each box; this stub spawns one per box.
        for (AABB box : state.m_60808_(level, pos).m_83299_()) {
            double x = (box.f_82288_ + box.f_82291_) / 2, y = (box.f_82289_ + box.f_82292_) / 2, z = (box.f_82290_ + box.f_82293_) / 2;
            m_107344_(new TerrainParticle(level, pos.m_123341_() + x, pos.m_123342_() + y, pos.m_123343_() + z, x - 0.5, y - 0.5, z - 0.5, state, pos));
        }
    }

    public void tick() {
        for (Particle particle : List.copyOf(particles)) particle.m_5989_();
        particles.removeIf(particle -> !particle.isAlive());
    }

    public List<Particle> particles() {
        return particles;
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
