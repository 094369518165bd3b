// Stand-in for Minecraft's BlockGetter: reads block states, block entities and fluids.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    BlockEntity m_7702_(BlockPos pos);

    default FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    /** The first block shape the segment meets, on the face nearest the point met; a miss at the end otherwise. */
    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_();
        Vec3 to = context.m_45693_();
        BlockHitResult best = BlockHitResult.m_82426_(to, Direction.UP, BlockPos.m_274446_(to));
        double nearest = Double.POSITIVE_INFINITY;
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274446_(from), BlockPos.m_274446_(to)))
            for (AABB box : context.m_45694_(m_8055_(pos), this, pos).m_83299_()) {
                AABB placed = box.m_82338_(pos);
                Vec3 hit = placed.m_82371_(from, to).orElse(null);
                if (hit == null || from.m_82557_(hit) >= nearest) continue;
                nearest = from.m_82557_(hit);
                double[] gaps = {hit.f_82480_ - placed.f_82289_, placed.f_82292_ - hit.f_82480_, hit.f_82481_ - placed.f_82290_,
                        placed.f_82293_ - hit.f_82481_, hit.f_82479_ - placed.f_82288_, placed.f_82291_ - hit.f_82479_};
                int face = 0;
                for (int i = 1; i < 6; i++) if (gaps[i] < gaps[face]) face = i;
                best = new BlockHitResult(hit, Direction.values()[face], pos, false);
            }
        return best;
    }
}
