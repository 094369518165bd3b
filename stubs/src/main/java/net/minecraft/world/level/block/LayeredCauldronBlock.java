// Stand-in for Minecraft's LayeredCauldronBlock: a cauldron holding one to three levels.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Unlike Minecraft's, this stub's constructor takes only properties, with no weather check and no
 * cauldron interactions.
 */
public class LayeredCauldronBlock extends Block {
    public static final IntegerProperty f_153514_ = IntegerProperty.m_61631_("level", 1, 3);

    public LayeredCauldronBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_153514_);
    }

    /** The last level taken leaves an empty cauldron. */
    public static void m_153559_(BlockState state, Level level, BlockPos pos) {
        int fill = state.m_61143_(f_153514_) - 1;
        level.m_7731_(pos, fill == 0 ? Blocks.CAULDRON.m_49966_() : state.m_61124_(f_153514_, fill), 3);
    }
}
