// Stand-in for Minecraft's RenderType: a named way of drawing, with the texture it draws from.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final RenderType SOLID = new RenderType("solid", TextureAtlas.f_118259_);
    private static final RenderType CUTOUT = new RenderType("cutout", TextureAtlas.f_118259_);
    private static final RenderType LINES = new RenderType("lines", null);
    // One type per name and texture, so a texture's type is the same object each time it is asked for.
    private static final Map<String, RenderType> ENTITY = new HashMap<>();

    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    /** The layer of a block given none. */
    public static RenderType solid() {
        return SOLID;
    }

    public static RenderType m_110463_() {
        return CUTOUT;
    }

    /** Lines with no texture, as outlines are drawn. */
    public static RenderType m_110504_() {
        return LINES;
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return entity("entity_cutout", texture);
    }

    public static RenderType m_110446_(ResourceLocation texture) {
        return entity("entity_solid", texture);
    }

    /** Known here by its SRG name only. */
    public static RenderType m_110452_(ResourceLocation texture) {
        return entity("m_110452_", texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return entity("entity_translucent", texture);
    }

    private static synchronized RenderType entity(String name, ResourceLocation texture) {
        return ENTITY.computeIfAbsent(name + "[" + texture + "]", key -> new RenderType(name, texture));
    }

    // Every stand-in type draws quads.
    public VertexFormat.Mode m_173186_() {
        // Lines get QUADS too here; Minecraft's line type uses Mode.LINES.
        return VertexFormat.Mode.QUADS;
    }

    /** A decal over a block's faces, such as a destroy stage. */
    public static RenderType m_110494_(ResourceLocation texture) {
        return entity("crumbling", texture);
    }

    public String name() {
        return name;
    }

    public ResourceLocation texture() {
        return texture;
    }

    @Override
    public String toString() {
        return name + "[" + texture + "]";
    }
}
