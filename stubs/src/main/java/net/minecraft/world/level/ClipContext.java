// Stand-in for Minecraft's ClipContext: a ray from one point to another, and which shapes it stops at.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    /** The stand-in's visual shape of a block is its collision shape, as vanilla's default is. */
    public enum Block { COLLIDER, VISUAL, OUTLINE }

    /** The stand-in passes through every fluid. */
    public enum Fluid { NONE }

    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final CollisionContext context;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.context = entity == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(entity);
    }

    public Vec3 from() {
        return from;
    }

    public Vec3 to() {
        return to;
    }

    public VoxelShape m_45694_(BlockState state, BlockGetter level, BlockPos pos) {
        return block == Block.OUTLINE ? state.m_60808_(level, pos) : state.m_60742_(level, pos, context);
    }
}
