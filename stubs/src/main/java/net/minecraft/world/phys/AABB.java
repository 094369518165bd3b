// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    public AABB m_82400_(double amount) {
        return new AABB(f_82288_ - amount, f_82289_ - amount, f_82290_ - amount, f_82291_ + amount, f_82292_ + amount, f_82293_ + amount);
    }

    public AABB move(double dx, double dy, double dz) {
        return new AABB(f_82288_ + dx, f_82289_ + dy, f_82290_ + dz, f_82291_ + dx, f_82292_ + dy, f_82293_ + dz);
    }

    /** Where the segment from start to end comes into the box; none when it misses or starts inside. */
    public Optional<Vec3> m_82371_(Vec3 start, Vec3 end) {
        return Optional.ofNullable(clip(start, end, null)).map(BlockHitResult::m_82450_);
    }

    /** The segment's hit on the box, at the face it comes in by, as a hit on the block at pos; null when it misses or starts inside. */
    public BlockHitResult clip(Vec3 start, Vec3 end, BlockPos pos) {
        double[] from = {start.f_82479_, start.f_82480_, start.f_82481_};
        double[] along = {end.f_82479_ - from[0], end.f_82480_ - from[1], end.f_82481_ - from[2]};
        double[] min = {f_82288_, f_82289_, f_82290_};
        double[] max = {f_82291_, f_82292_, f_82293_};
        double enter = 0, leave = 1;
        Direction face = null;
        for (int axis = 0; axis < 3; axis++) {
            if (along[axis] == 0) {
                if (from[axis] < min[axis] || from[axis] > max[axis]) return null;
                continue;
            }
            double near = ((along[axis] > 0 ? min[axis] : max[axis]) - from[axis]) / along[axis];
            double far = ((along[axis] > 0 ? max[axis] : min[axis]) - from[axis]) / along[axis];
            if (near > enter) {
                enter = near;
                int step = along[axis] > 0 ? -1 : 1;
                for (Direction direction : Direction.values())
                    if (new int[]{direction.m_122429_(), direction.m_122430_(), direction.m_122431_()}[axis] == step) face = direction;
            }
            leave = Math.min(leave, far);
        }
        if (face == null || enter > leave) return null;
        return new BlockHitResult(new Vec3(from[0] + along[0] * enter, from[1] + along[1] * enter, from[2] + along[2] * enter), face, pos, false);
    }

    public AABB m_82338_(BlockPos pos) {
        return move(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    /** Boxes that only touch do not intersect. */
    public boolean m_82381_(AABB other) {
        return f_82288_ < other.f_82291_ && f_82291_ > other.f_82288_ && f_82289_ < other.f_82292_ && f_82292_ > other.f_82289_
                && f_82290_ < other.f_82293_ && f_82293_ > other.f_82290_;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AABB box && box.f_82288_ == f_82288_ && box.f_82289_ == f_82289_ && box.f_82290_ == f_82290_
                && box.f_82291_ == f_82291_ && box.f_82292_ == f_82292_ && box.f_82293_ == f_82293_;
    }

    @Override
    public int hashCode() {
        // Hashes only the least x and the greatest z, where Minecraft mixes in all six bounds.
        return Double.hashCode(f_82288_) * 31 + Double.hashCode(f_82293_);
    }

    @Override
    public String toString() {
        return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]";
    }
}
