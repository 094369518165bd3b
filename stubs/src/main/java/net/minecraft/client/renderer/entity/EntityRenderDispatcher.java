// Stand-in for Minecraft's EntityRenderDispatcher: the renderer of each entity; the stand-in draws players.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    private final PlayerRenderer players = new PlayerRenderer();

    /** Null for an entity the stand-in has no renderer of. */
    public EntityRenderer<?> m_114382_(Entity entity) {
        return entity instanceof Player ? players : null;
    }
}
