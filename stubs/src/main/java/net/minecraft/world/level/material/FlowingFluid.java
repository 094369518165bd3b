// Stand-in for Minecraft's FlowingFluid: a fluid a liquid block holds; it does not spread here.
package net.minecraft.world.level.material;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class FlowingFluid extends Fluid {
    FlowingFluid(Set<TagKey<Fluid>> tags, float height, Supplier<BlockState> block) {
        super(tags, height, block);
    }

    /** The still source of this fluid; the stand-in's fluids never fall. */
    public FluidState m_76068_(boolean falling) {
        return state();
    }
}
