// Stand-in for Minecraft's CollisionContext: who a shape is asked for: no one, or an entity.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {
    };

    static CollisionContext m_82749_() {
        // This is not an EntityCollisionContext here, unlike Minecraft's empty context, which is
        // one with no entity.
        return EMPTY;
    }

    static CollisionContext m_82750_(Entity entity) {
        return new EntityCollisionContext(entity);
    }
}
