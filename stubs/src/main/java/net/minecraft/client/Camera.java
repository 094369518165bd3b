// Stand-in for Minecraft's Camera: where a frame is seen from and which way it looks.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;

    public Vec3 m_90583_() {
        return position;
    }

    protected void m_90581_(Vec3 position) {
        this.position = position;
    }

    /** Sets the camera at an entity's eyes, as each frame begins. */
    public void setup(Vec3 eye) {
        m_90581_(eye);
    }
}
