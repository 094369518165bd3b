// Stand-in for Forge's ForgeHooks: whether a player's tool harvests a block.
package net.minecraftforge.common;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

public final class ForgeHooks {
    private ForgeHooks() {
    }

    /**
     * A block that needs no tool harvests by hand; one that does harvests only with the pickaxe, the
     * host's one tool, and only when it is in the pickaxe's mineable tag.
     */
    public static boolean isCorrectToolForDrops(BlockState state, Player player) {
        // Only an iron pickaxe counts here; Forge asks the held item.
        return !state.m_60734_().properties().requiresCorrectToolForDrops()
                || player.m_21205_().m_150930_(Items.IRON_PICKAXE) && state.m_204336_(BlockTags.f_144282_);
    }
}
