/*
 * Lets a right-click with a PoseToolItem on any cell of a large trash can step the can's FILL
 * instead of doing the usual interaction. Once both the item check and the block check pass, the
 * event is always cancelled, and only the result reported back differs.
 */
package com.d3.horrorblocks.largetrash;

import com.d3.horrorblocks.tool.PoseToolItem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = LargeTrashFeature.MOD)
public final class LargeTrashFillSwitch {

  /**
   * Runs at high priority so the cancel takes effect before normal-priority listeners see the
   * event.
   */
  @SubscribeEvent(priority = EventPriority.HIGH)
  public static void click(PlayerInteractEvent.RightClickBlock event) {
    if (!(event.getItemStack().m_41720_() instanceof PoseToolItem)) {
      return;
    }
    Level level = event.getLevel();
    BlockPos pos = event.getPos();
    if (!(level.m_8055_(pos).m_60734_() instanceof LargeTrashBlock)) {
      return;
    }
    Player player = event.getEntity();
    event.setCanceled(true);
    // Fails if player.m_5833_() holds or if either of the level and player permission checks
    // against pos refuses.
    if (player.m_5833_() || !level.m_7966_(player, pos) || !player.m_36204_(pos, event.getHitVec().m_82434_(), event.getItemStack())) {
      event.setCancellationResult(InteractionResult.FAIL);
      return;
    }
    // When level.f_46443_ is true, the result reports success without changing FILL, since
    // cycleFill runs only in the other branch.
    if (level.f_46443_) {
      event.setCancellationResult(InteractionResult.SUCCESS);
      return;
    }
    // CONSUME when cycleFill reports that the anchor was rewritten, and FAIL otherwise.
    event.setCancellationResult(LargeTrashBlock.cycleFill(level, pos) ? InteractionResult.CONSUME : InteractionResult.FAIL);
  }
}
