// Stand-in for Minecraft's Minecraft: the client, with its level, game mode, font, textures, models, particles and resources.
package net.minecraft.client;

import java.util.function.Function;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** Set by the host when the player joins a world. */
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public MultiPlayerGameMode f_91072_;
    /** The open screen, or null. */
    public Screen f_91080_;
    /** What the crosshair is on, or null for nothing in reach; and the entity if one is aimed at. */
    public HitResult f_91077_;
    public Entity f_91076_;
    public final Options f_91066_ = new Options();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final Font f_91062_ = new Font();
    private final ResourceManager resources = new ResourceManager();
    // The stand-in has the block atlas only.
    private final TextureAtlas blocks = new TextureAtlas();
    private final ModelManager models = new ModelManager(blocks);
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher(models);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ItemRenderer itemRenderer = new ItemRenderer(models, blockRenderer.m_110937_());
    private final EntityRenderDispatcher entityRenderers = new EntityRenderDispatcher();
    private final ParticleEngine particles = new ParticleEngine(blocks);

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /**
     * Always the player here; Minecraft's own returns its camera entity, which can be another
     * entity.
     */
    public Entity m_91288_() {
        return f_91074_;
    }

    public ModelManager m_91304_() {
        return models;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    public ParticleEngine particleEngine() {
        return particles;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderers;
    }


    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) {
        TextureAtlas found = atlas(atlas);
        if (found == null) throw new IllegalArgumentException("No texture atlas " + atlas);
        return found::getSprite;
    }

    /** The atlas at that location, or null. */
    public TextureAtlas atlas(ResourceLocation location) {
        return TextureAtlas.f_118259_.equals(location) ? blocks : null;
    }

    public ResourceManager m_91098_() {
        return resources;
    }
}
