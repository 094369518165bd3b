// Stand-in for Minecraft's FluidState: the fluid in a block and how high it stands.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid fluid;
    private final float height;

    FluidState(Fluid fluid, float height) {
        this.fluid = fluid;
        this.height = height;
    }

    public boolean m_205070_(TagKey<Fluid> tag) {
        return fluid.is(tag);
    }

    public Fluid m_76152_() {
        return fluid;
    }

    public boolean m_76178_() {
        return fluid == Fluids.EMPTY;
    }

    public float m_76155_(BlockGetter level, BlockPos pos) {
        // Level and pos are ignored here; Minecraft gives a height of 1 under the same fluid.
        return height;
    }

    /** The block this fluid leaves behind on its own: water, or air for no fluid. */
    public BlockState createLegacyBlock() {
        return fluid.block();
    }
}
