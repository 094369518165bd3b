// Stand-in for Mojang's Window: the game window's size in GUI pixels; the stand-in's is fixed.
package com.mojang.blaze3d.platform;

public class Window {
    public int m_85445_() {
        return 427;
    }

    public int m_85446_() {
        return 240;
    }
}
