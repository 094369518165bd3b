// Stand-in for Minecraft's GuiGraphics: records the fills, items and text a screen draws, placed by its pose.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

public class GuiGraphics {
    public record Fill(float x1, float y1, float x2, float y2, int color) {}

    public record Item(ItemStack stack, float x, float y, float scale) {}

    /** A part of a texture, its u, v corner and size in pixels, drawn at x, y. */
    public record Blit(ResourceLocation texture, float x, float y, int u, int v, int width, int height) {}

    /** Text with no wrap width has width 0. */
    public record Text(Component text, float x, float y, int color, boolean shadow, int wrapWidth) {}

    private final PoseStack pose = new PoseStack();
    private final List<Object> drawn = new ArrayList<>();

    /** What was drawn, in order: Fill, Blit, Item and Text records. */
    public List<Object> drawn() {
        return drawn;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_286007_(Runnable drawing) {
        drawing.run();
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        Vector3f from = at(x1, y1);
        Vector3f to = at(x2, y2);
        // Corners are kept in the given order; Minecraft's fill swaps them so the first is
        // smaller.
        drawn.add(new Fill(from.x, from.y, to.x, to.y, color));
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        Vector3f at = at(x, y);
        drawn.add(new Blit(texture, at.x, at.y, u, v, width, height));
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        Vector3f at = at(x, y);
        drawn.add(new Item(stack.m_41777_(), at.x, at.y, pose.m_85850_().m_252922_().getScale(new Vector3f()).x));
    }

    /** The stand-in keeps the text whole with its wrap width; it has no glyphs to break lines by. */
    public void m_280554_(Font font, Component text, int x, int y, int width, int color) {
        Vector3f at = at(x, y);
        drawn.add(new Text(text, at.x, at.y, color, false, width));
    }

    /** Returns where the text ends; the stand-in measures no glyphs, so that is where it starts. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        Vector3f at = at(x, y);
        drawn.add(new Text(text, at.x, at.y, color, shadow, 0));
        return x;
    }

    private Vector3f at(int x, int y) {
        return pose.m_85850_().m_252922_().transformPosition(x, y, 0, new Vector3f());
    }
}
