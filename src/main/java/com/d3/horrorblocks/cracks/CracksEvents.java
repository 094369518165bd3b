/*
 * Forge event handlers that connect the cracks item, VariantToolItem and CracksData on the server.
 * Left-clicking with the cracks item removes the crack on the clicked face, and right-clicking
 * with a VariantToolItem cycles an existing crack. Breaking or placing a block clears every crack
 * stored at that position. After each change that reports something altered, CracksNetwork.sync
 * sends the chunk's snapshot to tracking players, a player who starts watching a chunk gets that
 * chunk's snapshot, and every 20 ticks each server level runs clean.
 */
package com.d3.horrorblocks.cracks;

import com.d3.horrorblocks.tool.VariantToolItem;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkWatchEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CracksFeature.MOD)
public final class CracksEvents {

    /**
     * HIGHEST priority lets this handler cancel the click before lower-priority handlers treat it
     * as an ordinary left click.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void left(PlayerInteractEvent.LeftClickBlock event) {
        if (!event.getItemStack().m_150930_(CracksFeature.ITEM.get())) return;
        event.setCanceled(true);
        Player entity = event.getEntity();
        Level level = event.getLevel();
        // The cancel above already runs on both sides, so the cracks item never acts as a normal
        // left click; only a ServerLevel goes on to edit the data.
        if (level.f_46443_) return;
        if (!(level instanceof ServerLevel server)) return;
        CracksData data = CracksData.get(server);
        // A position with no row is left alone.
        if (data.get(event.getPos()) == null) return;
        event.setCanceled(true);
        // A missing face or a failed player or level check stops here with the event still
        // cancelled, so nothing is removed.
        if (event.getFace() == null || entity.m_5833_()
                || !level.m_7966_(entity, event.getPos())
                || !entity.m_36204_(event.getPos(), event.getFace(), event.getItemStack())) return;
        // Sync runs only when remove reports a change, so clicks on faces without a crack send no
        // packet.
        if (data.remove(event.getPos(), event.getFace())) CracksNetwork.sync(server, event.getPos());
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void right(PlayerInteractEvent.RightClickBlock event) {
        // Only VariantToolItem clicks on a known face are handled; everything else falls through
        // to normal handling.
        if (!(event.getItemStack().m_41720_() instanceof VariantToolItem) || event.getFace() == null) return;
        Level level = event.getLevel();
        // In the f_46443_ branch only the local copy is read through CracksClientAccess.face; a
        // result of 0 or more claims the click with SUCCESS so nothing else runs locally.
        if (level.f_46443_) {
            if (CracksClientAccess.face(event.getPos(), event.getFace()) >= 0) {
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
            }
            return;
        }
        if (!(level instanceof ServerLevel server)) return;
        CracksData data = CracksData.get(server);
        CracksData.Row row = data.get(event.getPos());
        // The row must exist, its stored host must still equal the host derived from the current
        // block state, and the face slot at the direction's index must be non-negative; otherwise
        // the tool keeps its normal use.
        if (row == null || !row.host.equals(CracksData.host(level.m_8055_(event.getPos()))) || row.faces.get(event.getFace().m_122411_()) < 0) return;
        event.setCanceled(true);
        Player entity = event.getEntity();
        // Failed checks still leave the event cancelled and answer FAIL, so the tool cannot fall
        // back to its normal use on a cracked face.
        if (entity.m_5833_() || !level.m_7966_(entity, event.getPos())
                || !entity.m_36204_(event.getPos(), event.getFace(), event.getItemStack())) {
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }
        data.cycle(event.getPos(), event.getFace());
        CracksNetwork.sync(server, event.getPos());
        event.setCancellationResult(InteractionResult.CONSUME);
    }

    /**
     * clear returns how many entries it dropped, and zero means there is nothing to resend.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void broken(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel server)) return;
        if (CracksData.get(server).clear(event.getPos()) == 0) return;
        CracksNetwork.sync(server, event.getPos());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void placed(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel server)) return;
        if (CracksData.get(server).clear(event.getPos()) > 0) CracksNetwork.sync(server, event.getPos());
    }

    /**
     * The chunk position is packed into a long, the same key that CracksNetwork and
     * CracksData.snapshot use.
     */
    @SubscribeEvent
    public static void watch(ChunkWatchEvent.Watch watch) {
        CracksNetwork.watch(watch.getPlayer(), watch.getLevel(), watch.getPos().m_45588_());
    }

    @SubscribeEvent
    public static void tick(TickEvent.LevelTickEvent event) {
        // Runs only in the END phase, only on server levels, and only when m_46467_() is a
        // multiple of 20.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel server) || server.m_46467_() % 20 != 0) return;
        CracksData.get(server).clean(server);
    }
}
