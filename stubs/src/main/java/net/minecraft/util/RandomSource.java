// Stand-in for Minecraft's RandomSource: a source of random numbers; the stand-in's plain models draw none.
package net.minecraft.util;

public interface RandomSource {
    static RandomSource m_216327_() {
        return new RandomSource() {
        };
    }
}
