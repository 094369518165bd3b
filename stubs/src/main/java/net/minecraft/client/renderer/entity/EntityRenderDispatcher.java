// Stand-in for Minecraft's EntityRenderDispatcher: the renderer of each entity type, and one player renderer per skin model.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    // The stand-in has no light engine: entities are lit full bright.

    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<String, PlayerRenderer> skins = new LinkedHashMap<>();

    /** Makes the renderers from their providers, and the two player renderers. */
    public void setup(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        renderers.clear();
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        skins.put("default", new PlayerRenderer(context, false));
        skins.put("slim", new PlayerRenderer(context, true));
    }

    public Map<String, PlayerRenderer> skins() {
        return skins;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        // An unknown skin model gives null here, while Minecraft falls back to the default
        // renderer.
        if (entity instanceof AbstractClientPlayer player) return (EntityRenderer<? super T>) skins.get(player.m_108564_());
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    public <T extends Entity> int m_114394_(T entity, float partialTick) {
        return LightTexture.FULL_BRIGHT;
    }
}
