// Stand-in for Minecraft's ClipContext: a ray from one point to another, and which shapes it stops at.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    /** The stand-in stops at outline shapes only. */
    public enum Block { OUTLINE }

    /** The stand-in passes through every fluid. */
    public enum Fluid { NONE }

    private final Vec3 from;
    private final Vec3 to;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
    }

    public Vec3 from() {
        return from;
    }

    public Vec3 to() {
        return to;
    }
}
