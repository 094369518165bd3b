// Stand-in for Minecraft's Particle: a point that moves by its velocity each tick until its lifetime is up.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    private double x;
    private double y;
    private double z;
    protected double xd;
    protected double f_107216_;
    protected double zd;
    protected int f_107224_;
    protected int f_107225_ = 20;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        this.x = x;
        this.y = y;
        this.z = z;
        // Kept as given; Minecraft jitters it.
        xd = dx;
        f_107216_ = dy;
        zd = dz;
    }

    /** The sheet it is drawn from; the stand-in draws every particle from one translucent sheet. */
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public void m_5989_() {
        if (f_107224_++ >= f_107225_) {
            removed = true;
            return;
        }
        // No gravity, drag or collision here, unlike Minecraft.
        x += xd;
        y += f_107216_;
        z += zd;
    }

    // Colour and alpha: the stand-in draws no particle, so it keeps neither.
    public void m_107253_(float red, float green, float blue) {
    }

    public void m_107271_(float alpha) {
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public Vec3 speed() {
        return new Vec3(xd, f_107216_, zd);
    }

    public boolean isAlive() {
        return !removed;
    }
}
