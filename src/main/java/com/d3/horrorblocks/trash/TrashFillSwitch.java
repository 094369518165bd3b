/*
 * Lets a player holding a PoseToolItem right-click a can to step its fill level instead of using
 * it. The listener runs at high priority and cancels the event for any can click with that tool,
 * so normal block use does not follow. The change itself happens only on the server, through
 * TrashBlock.cycleFill.
 */
package com.d3.horrorblocks.trash;

import com.d3.horrorblocks.tool.PoseToolItem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = TrashFeature.MOD)
public final class TrashFillSwitch {
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void click(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getItemStack().m_41720_() instanceof PoseToolItem)) {
            return;
        }
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        if (!(level.m_8055_(pos).m_60734_() instanceof TrashBlock)) {
            return;
        }
        Player player = event.getEntity();
        event.setCanceled(true);
        // Fails when player.m_5833_() holds or the player may not act at this position with this
        // item.
        if (player.m_5833_() || !level.m_7966_(player, pos)
                || !player.m_36204_(pos, event.getHitVec().m_82434_(), event.getItemStack())) {
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }
        if (level.f_46443_) {
            // The client reports success without changing anything, and the server performs the
            // change.
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }
        // CONSUME only when cycleFill actually wrote the new state.
        event.setCancellationResult(TrashBlock.cycleFill(level, pos)
                ? InteractionResult.CONSUME : InteractionResult.FAIL);
    }
}
