/*
 * Intersects a ray with the large trash lid by moving both ray ends into the lid's unturned,
 * unswung local frame. It then clips them against each LargeTrashGeometry box flagged 1 in slot 6,
 * with sizes converted from pixels by dividing by 16. Returns the nearest hit distance, or
 * positive infinity when none is found.
 */
package com.d3.horrorblocks.largetrash;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class LargeTrashLidRay {
  public static double hit(Vec3 start, Vec3 end, BlockPos anchor, int turns, float progress) {
    final var localStart = local(start, anchor, turns, progress);
    final var localEnd = local(end, anchor, turns, progress);
    var best = Double.POSITIVE_INFINITY;
    for (final var box : LargeTrashGeometry.BOXES) {
      if (box[6] != 1) {
        continue;
      }

      final var hit = new AABB(
        box[0] / 16,
        box[1] / 16,
        box[2] / 16,
        box[3] / 16,
        box[4] / 16,
        box[5] / 16
      ).m_82371_(localStart, localEnd);
      if (hit.isPresent()) {
        best = Math.min(best, localStart.m_82554_(hit.get()));
      }
    }

    return best;
  }

  private static Vec3 local(Vec3 point, BlockPos anchor, int turns, float progress) {
    var x = point.f_82479_ - anchor.m_123341_();
    var y = point.f_82480_ - anchor.m_123342_();
    var z = point.f_82481_ - anchor.m_123343_();
    // Each step maps (x, z) to (z, 1 - x), a quarter turn about the block's center column; only
    // rotations and translations are applied, so local distances equal world ones.
    for (var step = 0; step < turns; step++) {
      final var next = z;
      z = 1 - x;
      x = next;
    }

    // Undoes the lid swing about the hinge line y = 21/16, z = 1/16; progress 1 gives 162.5
    // degrees, the renderer's swing with opposite sign.
    final var angle = Math.toRadians(162.5 * progress);
    final var cos = Math.cos(angle);
    final var sin = Math.sin(angle);
    final var rotatedY = y - 21d / 16;
    final var rotatedZ = z - 1d / 16;
    return new Vec3(
      x,
      cos * rotatedY - sin * rotatedZ + 21d / 16,
      sin * rotatedY + cos * rotatedZ + 1d / 16
    );
  }
}
