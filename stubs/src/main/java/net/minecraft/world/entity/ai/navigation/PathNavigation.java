// Stand-in for Minecraft's PathNavigation: whether a mob is walking a path.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    private boolean moving;

    public void walk() {
        moving = true;
    }

    public boolean m_26571_() {
        return !moving;
    }

    public void m_26573_() {
        moving = false;
    }
}
