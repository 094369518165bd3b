/*
 * Animates the can's lid opening from 0 to a limit and back, while storing 27 slots through
 * TrashStorage. progress is called with a partial tick, keeps the animation start value, goal and
 * start time in fields, and restarts the motion from its current point whenever the goal changes.
 * The open limit comes from TrashLidLimit once per game tick, ignoring the can's own two blocks.
 */
package com.d3.horrorblocks.trash;

import com.d3.horrorblocks.trashloot.TrashStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class TrashEntity extends TrashStorage {
    private boolean initialized;
    private float target;
    /**
     * Long.MIN_VALUE matches no tick, so the next open call always computes the limit again.
     */
    private long checked = Long.MIN_VALUE;
    private float limit = 1.0F;
    private float from;
    private double started;

    public TrashEntity(BlockPos pos, BlockState state) {
        super(TrashFeature.ENTITY.get(), pos, state, 27);
    }

    // Moves the lid a tenth per tick towards open or closed, clamped to [0, 1].
    public static float interpolate(float current, boolean opening, double elapsedTicks) {
        // Negative elapsed time counts as zero; closing from 0.3 over 5 ticks gives -0.2, clamped
        // to 0.
        float result = current + (opening ? 1.0F : -1.0F) * (float)Math.max(0.0, elapsedTicks) / 10.0F;
        return Math.max(0.0F, Math.min(1.0F, result));
    }

    private static float approach(float current, float goal, double elapsedTicks) {
        float step = (float)Math.max(0.0, elapsedTicks) / 10.0F;
        // Moves at most 0.1 per tick without passing the goal; 0.2 towards 1 over 3 ticks gives
        // 0.5.
        return current < goal ? Math.min(goal, current + step) : Math.max(goal, current - step);
    }

    public float progress(float partialTick) {
        if (this.isHiding()) {
            return hideLid(partialTick);
        }
        double age = this.f_58857_ == null ? 0.0 : (double)this.f_58857_.m_46467_() + partialTick;
        long tick = this.f_58857_ == null ? 0L : this.f_58857_.m_46467_();
        boolean open = this.m_58900_().m_61143_(TrashBlock.OPEN);
        // While closed, once the animation has reached 0 (or on the first call), the state resets
        // to a still, closed lid and the limit is no longer checked.
        if (!open && (!this.initialized || approach(this.from, this.target, age - this.started) <= 0.0F)) {
            this.initialized = true;
            this.target = 0.0F;
            this.from = 0.0F;
            this.started = age;
            this.checked = Long.MIN_VALUE;
            return 0.0F;
        }
        if (this.checked != tick) {
            this.checked = tick;
            this.limit = TrashLidLimit.maximum(this.f_58857_, this.m_58899_(),
                    TrashBlock.turn(this.m_58900_().m_61143_(TrashBlock.f_54117_)),
                    TrashGeometry.BOXES,
                    pos -> pos.equals(this.m_58899_()) || pos.equals(this.m_58899_().m_7494_()));
        }
        float goal = open ? this.limit : 0.0F;
        if (!this.initialized) {
            this.initialized = true;
            this.target = goal;
            this.from = goal;
            this.started = age;
        }
        // On a goal change the lid continues from where it is: opened 5 ticks towards 1 it is at
        // 0.5, then closes from 0.5 and reaches 0 after 5 more ticks.
        if (Math.abs(goal - this.target) > 1.0E-5F) {
            this.from = approach(this.from, this.target, age - this.started);
            this.started = age;
            this.target = goal;
        }
        // Capping by the current limit pulls the lid back at once if the space it may open into
        // shrinks.
        return Math.min(this.limit, approach(this.from, this.target, age - this.started));
    }

    @Override
    public AABB getRenderBoundingBox() {
        return new AABB(this.m_58899_()).m_82400_(1.5);
    }
}
