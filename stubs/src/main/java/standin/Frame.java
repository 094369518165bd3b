// The host's record of one client frame: the vertices drawn, per render type, with the texture each one used.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;

public final class Frame implements MultiBufferSource {
    /**
     * A drawn vertex. Its texture is the atlas sprite its u, v fall on (null if on none), or the
     * render type's own texture when that is no atlas.
     */
    public record Vertex(RenderType type, Vector3f position, int color, float u, float v, int overlay, int light, Vector3f normal,
            ResourceLocation texture) {}

    /** Where the frame was seen from, and the angles it looked at. */
    public record View(Vec3 position, float yaw, float pitch, float roll) {}

    private final Map<RenderType, List<Vertex>> byType = new LinkedHashMap<>();
    private final List<Vertex> vertices = new ArrayList<>();
    final List<Particle> particles = new ArrayList<>();
    private final GuiGraphics gui = new GuiGraphics();
    View view;

    @Override
    public VertexConsumer m_6299_(RenderType type) {
        // A fresh recorder per call that only keeps vertices, unlike Minecraft's buffer source,
        // which hands back one shared builder per render type and draws it.
        return new Recorder(type);
    }

    /** Every vertex, in the order drawn. */
    public List<Vertex> vertices() {
        return vertices;
    }

    /** The client's particles alive in this frame. */
    public List<Particle> particles() {
        return particles;
    }

    /** What the HUD and the open screen drew over the world. */
    public GuiGraphics gui() {
        return gui;
    }

    public View view() {
        return view;
    }

    public List<Vertex> vertices(RenderType type) {
        return byType.getOrDefault(type, List.of());
    }

    public List<Vertex> vertices(ResourceLocation texture) {
        return vertices.stream().filter(vertex -> texture.equals(vertex.texture())).toList();
    }

    private void add(Vertex vertex) {
        vertices.add(vertex);
        byType.computeIfAbsent(vertex.type(), type -> new ArrayList<>()).add(vertex);
    }

    private final class Recorder implements VertexConsumer {
        private final RenderType type;
        private Vector3f position;
        private int color = -1;
        private float u;
        private float v;
        private int overlay;
        private int light;
        private Vector3f normal = new Vector3f();

        Recorder(RenderType type) {
            this.type = type;
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            position = new Vector3f((float) x, (float) y, (float) z);
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            color = (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | blue & 255;
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            this.u = u;
            this.v = v;
            return this;
        }

        @Override
        public VertexConsumer m_7122_(int u, int v) {
            this.overlay = u | v << 16;
            return this;
        }

        @Override
        public VertexConsumer m_7120_(int u, int v) {
            this.light = u | v << 16;
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            normal = new Vector3f(x, y, z);
            return this;
        }

        @Override
        public void m_5752_() {
            if (position == null) throw new IllegalStateException("A vertex ended with no position");
            TextureAtlas atlas = Minecraft.m_91087_().atlas(type.texture());
            TextureAtlasSprite sprite = atlas == null ? null : atlas.spriteAt(u, v);
            ResourceLocation texture = atlas == null ? type.texture() : sprite == null ? null : sprite.name();
            add(new Vertex(type, position, color, u, v, overlay, light, normal, texture));
            position = null;
        }
    }
}
