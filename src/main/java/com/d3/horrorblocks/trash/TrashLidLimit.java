/*
 * Works out how far a can's lid may open by gathering the collision boxes of nearby blocks and
 * passing them to TrashLidMotion.maximum. The searched region is the lid's swing envelope: its
 * extent along the hinge, plus a circle of the lid's radius around the hinge line at y 21/16, z
 * 1/16, rotated by the same quarter turns as the model.
 */
package com.d3.horrorblocks.trash;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class TrashLidLimit {
    public static float maximum(Level level,
                                BlockPos pos,
                                int turns,
                                double[][] boxes,
                                Predicate<BlockPos> entityHere) {
        // Without a level nothing can block, so the full opening 1.0 is returned.
        if (level == null)
            return 1.0F;
        List<double[]> world = new ArrayList<>();
        // Both x bounds start at 0, so the envelope always reaches x = 0 even if every lid box
        // lies beyond it.
        double minimumX = 0.0D;
        double maximumX = 0.0D;
        double radius = 0.0D;
        // Extent of the lid along the hinge and its swing radius around the hinge axis
        for (double[] box : boxes)
            if (box[6] == 1.0D) {
                minimumX = Math.min(minimumX, box[0] / 16.0D);
                maximumX = Math.max(maximumX, box[3] / 16.0D);
                for (int y : new int[]{1, 4})
                    for (int z : new int[]{2, 5})
                        radius = Math.max(radius, Math.hypot(box[y] / 16.0D - 21.0D / 16.0D, box[z] / 16.0D - 1.0D / 16.0D));
            }
        double minimumZ = 1.0D / 16.0D - radius;
        double maximumZ = 1.0D / 16.0D + radius;
        // Each quarter turn maps x [a, b] and z [c, d] to x [1 - d, 1 - c] and z [a, b]; for
        // example x [0, 1], z [-0.5, 0.6] becomes x [0.4, 1.5], z [0, 1].
        for (int turn = 0; turn < turns; turn++) {
            double newMinimumX = 1.0D - maximumZ;
            double newMaximumX = 1.0D - minimumZ;
            minimumZ = minimumX;
            maximumZ = maximumX;
            minimumX = newMinimumX;
            maximumX = newMaximumX;
        }
        // Collect collision boxes of neighbouring blocks the lid could sweep through
        for (int dx = (int) Math.floor(minimumX); dx <= (int) Math.floor(maximumX); dx++)
            for (int dy = (int) Math.floor(21.0D / 16.0D - radius); dy <= (int) Math.floor(21.0D / 16.0D + radius); dy++)
                for (int dz = (int) Math.floor(minimumZ); dz <= (int) Math.floor(maximumZ); dz++) {
                    BlockPos neighbor = pos.m_7918_(dx, dy, dz);
                    if (entityHere.test(neighbor) || !level.m_46805_(neighbor))
                        continue;
                    BlockState state = level.m_8055_(neighbor);
                    if (state.m_60795_())
                        continue;
                    for (AABB box : state.m_60812_(level, neighbor).m_83299_())
                        world.add(new double[]{box.f_82288_ + dx, box.f_82289_ + dy, box.f_82290_ + dz,
                                box.f_82291_ + dx, box.f_82292_ + dy, box.f_82293_ + dz});
                }
        return TrashLidMotion.maximum(boxes, turns, world.toArray(new double[0][]));
    }
}
