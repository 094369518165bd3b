// Stand-in for Minecraft's Mth: the math helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static float m_14189_(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
