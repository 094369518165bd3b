// Stand-in for Forge's ForgeHooks: whether a player's tool harvests a block.
package net.minecraftforge.common;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public final class ForgeHooks {
    private ForgeHooks() {
    }

    /** The stand-in has no tool tiers and no block asks for one, so every block harvests by hand. */
    public static boolean isCorrectToolForDrops(BlockState state, Player player) {
        return true;
    }
}
