/*
 * Stores contents for the can's anchor cell and works out how far its lid is raised for rendering.
 * progress() eases the lid toward a target between 0 and the current lid limit, moving 1/10 per
 * tick, and restarts the motion from its current position whenever the target changes. Any hiding
 * animation takes precedence over this easing.
 */
package com.d3.horrorblocks.largetrash;

import com.d3.horrorblocks.trash.TrashLidLimit;
import com.d3.horrorblocks.trashloot.TrashStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class LargeTrashEntity extends TrashStorage {

  private boolean initialized;
  /**
   * target is where the lid is heading, from is where it was at time started, and limit is the
   * highest opening allowed at the last tick it was checked.
   */
  private float target;
  private long checked = Long.MIN_VALUE;
  private float limit = 1;
  private float from;
  private double started;

  public LargeTrashEntity(BlockPos pos, BlockState state) {
    super(LargeTrashFeature.ENTITY.get(), pos, state, 36);
  }

  /**
   * Moves value by ticks/10 toward 1 when open and toward 0 when closed, clamped to 0..1. For
   * example, 0.3 opened for 4 ticks gives 0.7, and negative ticks count as 0.
   */
  public static float interpolate(float value, boolean open, double ticks) {
    return Math.max(0, Math.min(1, value + (open ? 1 : -1) * (float) Math.max(0, ticks) / 10));
  }

  private static float approach(float value, float target, double ticks) {
    float delta = (float) Math.max(0, ticks) / 10;
    // Steps toward target without passing it. For example, 0.2 toward 1 over 3 ticks gives 0.5.
    return value < target ? Math.min(target, value + delta) : Math.max(target, value - delta);
  }

  public float progress(float partialTick) {
    if (this.isHiding()) {
      return this.hideLid(partialTick);
    }
    double now = this.f_58857_ == null ? 0 : (double) this.f_58857_.m_46467_() + partialTick;
    long time = this.f_58857_ == null ? 0 : this.f_58857_.m_46467_();
    boolean open = this.m_58900_().m_61143_(LargeTrashBlock.OPEN);
    // A closed lid that has finished closing, or that was never set up, is reset to rest at 0 with
    // the limit cache cleared.
    if (!open && (!this.initialized || approach(this.from, this.target, now - this.started) <= 0)) {
      this.initialized = true;
      this.target = 0;
      this.from = 0;
      this.started = now;
      this.checked = Long.MIN_VALUE;
      return 0;
    }
    // The lid limit is looked up at most once per game tick.
    if (this.checked != time) {
      this.checked = time;
      this.limit = TrashLidLimit.maximum(
          this.f_58857_,
          this.m_58899_(),
          LargeTrashBlock.turn(this.m_58900_().m_61143_(LargeTrashBlock.f_54117_)),
          LargeTrashGeometry.BOXES,
          pos -> {
            BlockState state = this.f_58857_.m_8055_(pos);
            return state.m_60734_() instanceof LargeTrashBlock
                && LargeTrashBlock.anchor(pos, state).equals(this.m_58899_());
          });
    }
    float value = open ? this.limit : 0;
    if (!this.initialized) {
      this.initialized = true;
      this.target = value;
      this.from = value;
      this.started = now;
    }
    // When the target changes, the current eased position becomes the new starting point, so that
    // reversing mid-swing continues from where the lid is.
    if (Math.abs(value - this.target) > 0.00001F) {
      this.from = approach(this.from, this.target, now - this.started);
      this.started = now;
      this.target = value;
    }
    // Even while easing, the result never goes above the current limit. If the limit drops from
    // 0.6 to 0.2, the lid drops to 0.2 at once.
    return Math.min(this.limit, approach(this.from, this.target, now - this.started));
  }

  @SuppressWarnings("deprecation")
  public AABB getRenderBoundingBox() {
    return new AABB(this.m_58899_()).m_82400_(1.5);
  }
}
