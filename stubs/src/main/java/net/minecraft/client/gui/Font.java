// Stand-in for Minecraft's Font: the client's text font; the stand-in lays out no glyphs.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /** Every character is 6 pixels wide in the stand-in. */
    public int m_92852_(Component text) {
        return text.getString().length() * 6;
    }
}
