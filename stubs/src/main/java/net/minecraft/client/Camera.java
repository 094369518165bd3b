// Stand-in for Minecraft's Camera: where the view is and which way it turns.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private final Quaternionf rotation = new Quaternionf();

    /** Yaw 0 looks south, pitch 90 down; the rotation turns the view's forward, -z, that way. */
    public void setup(Vec3 position, float yaw, float pitch) {
        this.position = position;
        rotation.rotationY((float) Math.toRadians(180.0F - yaw)).rotateX((float) Math.toRadians(-pitch));
    }

    public Vec3 m_90583_() {
        return position;
    }

    protected void m_90581_(Vec3 position) {
        this.position = position;
    }

    public Quaternionf m_253121_() {
        return rotation;
    }
}
