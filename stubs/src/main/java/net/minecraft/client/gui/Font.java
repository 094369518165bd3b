// Stand-in for Minecraft's Font: the client's text font; the stand-in lays out no glyphs.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /** Text is measured as no width. */
    public int m_92852_(Component text) {
        return 0;
    }
}
