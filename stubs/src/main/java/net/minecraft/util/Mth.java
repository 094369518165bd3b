// Stand-in for Minecraft's Mth: the math helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    // Interpolates an angle the short way round.
    public static float m_14189_(float delta, float start, float end) {
        float step = (end - start) % 360.0F;
        if (step >= 180.0F) step -= 360.0F;
        if (step < -180.0F) step += 360.0F;
        return start + delta * step;
    }
}
