// Stand-in for Minecraft's BooleanOp: how two shapes join, cell by cell.
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    /** What the first shape has and the second has not. */
    BooleanOp f_82685_ = (first, second) -> first && !second;

    boolean apply(boolean first, boolean second);
}
