// Stand-in for Minecraft's Shapes: building and joining shapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = m_83048_(0, 0, 0, 1, 1, 1);

    private Shapes() {
    }

    public static VoxelShape m_83040_() {
        return EMPTY;
    }

    public static VoxelShape m_83144_() {
        return BLOCK;
    }

    /** A box with no volume is an empty shape. */
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        // Inverted bounds give an empty shape here, while Minecraft's box throws.
        if (x2 - x1 < 1.0E-7 || y2 - y1 < 1.0E-7 || z2 - z1 < 1.0E-7) return EMPTY;
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    public static VoxelShape m_83110_(VoxelShape first, VoxelShape second) {
        // Boxes are only listed together here; Minecraft merges them, so m_83299_ can differ.
        List<AABB> boxes = new ArrayList<>(first.m_83299_());
        boxes.addAll(second.m_83299_());
        return new VoxelShape(boxes);
    }

    /**
     * Whether the operation leaves any volume: the space is cut into cells at every box edge, and a
     * cell counts when the operation holds for its being in the first shape and in the second.
     */
    public static boolean m_83157_(VoxelShape first, VoxelShape second, BooleanOp op) {
        List<AABB> boxes = new ArrayList<>(first.m_83299_());
        boxes.addAll(second.m_83299_());
        TreeSet<Double> xs = new TreeSet<>(), ys = new TreeSet<>(), zs = new TreeSet<>();
        for (AABB box : boxes) {
            xs.add(box.f_82288_); xs.add(box.f_82291_);
            ys.add(box.f_82289_); ys.add(box.f_82292_);
            zs.add(box.f_82290_); zs.add(box.f_82293_);
        }
        for (double x : xs) for (double y : ys) for (double z : zs) {
            Double x2 = xs.higher(x), y2 = ys.higher(y), z2 = zs.higher(z);
            if (x2 == null || y2 == null || z2 == null) continue;
            double cx = (x + x2) / 2, cy = (y + y2) / 2, cz = (z + z2) / 2;
            if (op.apply(contains(first, cx, cy, cz), contains(second, cx, cy, cz))) return true;
        }
        return false;
    }

    private static boolean contains(VoxelShape shape, double x, double y, double z) {
        return shape.m_83299_().stream().anyMatch(box -> box.f_82288_ < x && x < box.f_82291_ && box.f_82289_ < y && y < box.f_82292_
                && box.f_82290_ < z && z < box.f_82293_);
    }

    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... others) {
        VoxelShape shape = first;
        for (VoxelShape other : others) shape = m_83110_(shape, other);
        return shape;
    }
}
