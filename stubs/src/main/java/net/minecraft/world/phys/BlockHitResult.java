// Stand-in for Minecraft's BlockHitResult: a hit on a block face at a point.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos pos;
    private final boolean inside;
    private boolean miss;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this(false, location, direction, pos, inside);
    }

    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        super(location);
        this.miss = miss;
        this.direction = direction;
        this.pos = pos;
        this.inside = inside;
    }

    /** Aiming at nothing: the ray ended at the location. */
    public static BlockHitResult miss(Vec3 location, BlockPos pos) {
        // A miss made here has no face, so m_82434_ gives null, whereas Minecraft's miss takes a
        // direction and keeps it.
        BlockHitResult result = new BlockHitResult(location, null, pos, false);
        result.miss = true;
        return result;
    }

    @Override
    public Type m_6662_() {
        return miss ? Type.MISS : Type.BLOCK;
    }

    public Direction m_82434_() {
        return direction;
    }

    public BlockPos m_82425_() {
        return pos;
    }

    public boolean m_82436_() {
        return inside;
    }
}
