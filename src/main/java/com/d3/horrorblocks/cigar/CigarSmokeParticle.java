/*
 * A client smoke particle: the provider builds one per spawn with the given position and velocity,
 * and each tick it runs the base movement, nudges its vertical velocity up and sets its alpha to
 * the share of its 40-tick life left.
 */
package com.d3.horrorblocks.cigar;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * A small grey wisp: it keeps the velocity it is given, drifts upward and fades out over its life.
 */
public final class CigarSmokeParticle extends TextureSheetParticle {
    CigarSmokeParticle(final ClientLevel level, final double x, final double y, final double z,
        final double dx, final double dy, final double dz, final SpriteSet sprites) {
        super(level, x, y, z, dx, dy, dz);
        f_107225_ = 40;
        f_107663_ *= 0.5F;
        m_107253_(0.6F, 0.6F, 0.6F);
        m_108335_(sprites);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Added after the base movement each tick, so the upward drift builds up over the
        // particle's life.
        f_107216_ += 0.001;
        // The float cast keeps the division fractional: age 20 of 40 gives alpha 0.5, and age 39
        // gives 0.025.
        m_107271_(1.0F - (float) f_107224_ / f_107225_);
    }

    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(final SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(final SimpleParticleType type, final ClientLevel level, final double x, final double y,
            final double z, final double dx, final double dy, final double dz) {
            return new CigarSmokeParticle(level, x, y, z, dx, dy, dz, sprites);
        }
    }
}
