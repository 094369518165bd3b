// Stand-in for Minecraft's Screen: a screen of the client with its widgets; the keyboard's shift key.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private static boolean shiftDown;

    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int width;
    public int height;
    private final List<Renderable> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public static boolean m_96638_() {
        // Minecraft reads the keyboard; this stub returns only what setShiftDown last set.
        return shiftDown;
    }

    /** The host presses or lets go of shift. */
    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }

    /** The host opens the screen at a size: it takes the client's font and lays out its widgets anew. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        this.width = width;
        this.height = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends Renderable> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** Draws the widgets. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float tick) {
        for (Renderable widget : widgets) widget.m_88315_(graphics, mouseX, mouseY, tick);
    }

    /** Dims what lies behind the screen. */
    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, width, height, 0xC0101010);
    }
}
