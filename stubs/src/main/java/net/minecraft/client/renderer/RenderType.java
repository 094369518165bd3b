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
    // One type per texture, so a texture's type is the same object each time it is asked for.
    private static final Map<ResourceLocation, RenderType> ENTITY_CUTOUT = new HashMap<>();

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

    public static synchronized RenderType m_110458_(ResourceLocation texture) {
        return ENTITY_CUTOUT.computeIfAbsent(texture, location -> new RenderType("entity_cutout", location));
    }

    // Every stand-in type draws quads.
    public VertexFormat.Mode m_173186_() {
        return VertexFormat.Mode.QUADS;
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
