// Stand-in for Minecraft's Button: a labelled box drawn on a screen; the host presses no button, so its action is not kept.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button implements Renderable {
    private final Component message;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private Button(Component message, int x, int y, int width, int height) {
        this.message = message;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * The OnPress is dropped, unlike Minecraft's Button, which keeps it and runs it when pressed.
     */
    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message);
    }

    /** Draws its box, then its label at the box's corner. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float tick) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF6F6F6F);
        graphics.m_280614_(Minecraft.m_91087_().f_91062_, message, x, y, 0xFFFFFF, true);
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        /**
         * The bounds stay 0 until m_252987_ is called, whereas Minecraft's builder starts at a
         * width of 150 and a height of 20.
         */
        private int x;
        private int y;
        private int width;
        private int height;

        private Builder(Component message) {
            this.message = message;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() {
            return new Button(message, x, y, width, height);
        }
    }
}
