// Stand-in for Minecraft's Fluids: no fluid, and still water.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.Blocks;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid(Set.of(), 0.0F, () -> Blocks.f_50016_.m_49966_());
    // A source block fills eight ninths of its cell.
    public static final FlowingFluid f_76193_ = new FlowingFluid(Set.of(FluidTags.f_13131_), 8.0F / 9.0F, () -> Blocks.WATER.m_49966_());

    private Fluids() {
    }
}
