// Stand-in for Minecraft's Fluid: a kind of fluid and the tags it is in.
package net.minecraft.world.level.material;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class Fluid {
    private final Set<TagKey<Fluid>> tags;
    private final Supplier<BlockState> block;
    private final FluidState state;

    Fluid(Set<TagKey<Fluid>> tags, float height, Supplier<BlockState> block) {
        this.tags = tags;
        this.block = block;
        this.state = new FluidState(this, height);
    }

    /** Ticks between two spreads of the fluid. */
    public int m_6718_(LevelReader level) {
        return 5;
    }

    public FluidState state() {
        return state;
    }

    boolean is(TagKey<Fluid> tag) {
        return tags.contains(tag);
    }

    BlockState block() {
        return block.get();
    }
}
