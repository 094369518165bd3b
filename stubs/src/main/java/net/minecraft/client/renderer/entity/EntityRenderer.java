// Stand-in for Minecraft's EntityRenderer: draws one kind of entity.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    /** Draws the entity with the pose at its position. */
    public abstract void m_7392_(T entity, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light);
}
