// Stand-in for Minecraft's Screen: a screen of the client; the keyboard's shift key.
package net.minecraft.client.gui.screens;

public abstract class Screen {
    private static boolean shiftDown;

    public static boolean m_96638_() {
        return shiftDown;
    }

    /** The host presses or lets go of shift. */
    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }
}
