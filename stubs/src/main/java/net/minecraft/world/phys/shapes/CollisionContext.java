// Stand-in for Minecraft's CollisionContext: who a shape is asked for; the stand-in has one kind.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {
    };

    static CollisionContext m_82749_() {
        return EMPTY;
    }
}
