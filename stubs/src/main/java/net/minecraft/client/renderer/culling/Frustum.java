// Stand-in for Minecraft's Frustum: what the camera sees; the stand-in's view takes in the whole of its small world.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

public class Frustum {
    public boolean m_113029_(AABB box) {
        return true;
    }
}
