// Stand-in for Minecraft's Particle: a point with a speed in the client level.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    private final Vec3 position;
    private final Vec3 speed;

    protected Particle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        this.position = new Vec3(x, y, z);
        this.speed = new Vec3(dx, dy, dz);
    }

    public Vec3 position() {
        return position;
    }

    public Vec3 speed() {
        return speed;
    }
}
