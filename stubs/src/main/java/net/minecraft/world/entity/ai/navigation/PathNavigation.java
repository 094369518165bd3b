// Stand-in for Minecraft's PathNavigation: a mob's walking; the stand-in has no mob AI, so no path to stop.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public void m_26573_() {
    }
}
