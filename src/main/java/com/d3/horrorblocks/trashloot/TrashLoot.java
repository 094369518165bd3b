/*
 * Server-side click handling for trash blocks, plus a timed delay before looting. use() routes a
 * click by state: sneaking begins hiding, a closed lid opens, and a side click on the upper half
 * of an open bin queues a loot attempt keyed by player UUID. Any other click closes the lid and
 * drops that player's attempt. The player tick handler checks each pending attempt every tick,
 * cancels it when its conditions fail, and opens the storage menu once game time reaches its
 * finish. TrashLootNetwork start/stop messages are sent alongside.
 */
package com.d3.horrorblocks.trashloot;

import com.d3.horrorblocks.largetrash.LargeTrashBlock;
import com.d3.horrorblocks.trash.TrashBlock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations")
public final class TrashLoot {
    /**
     * finish is an absolute game time in ticks, taken from the level's game time when the attempt
     * is queued.
     */
    private record Pending(TrashStorage storage, long finish) {}
    /**
     * Holds at most one attempt per player UUID, shared across all levels. An entry is removed by
     * cancel, by a closing click, or by the tick handler.
     */
    private static final Map<UUID, Pending> pending = new HashMap<>();

    /**
     * Only drops the attempt and sends nothing to the client; callers that need the client told
     * also call TrashLootNetwork.stop.
     */
    public static void cancel(ServerPlayer player) {
        pending.remove(player.m_20148_());
    }

    public static BlockPos anchor(BlockPos pos, BlockState state) {
        // For a small bin, an upper half maps to the block below, so an upper half at (5,65,5)
        // anchors at (5,64,5). A lower half anchors at itself, and large bins defer to
        // LargeTrashBlock.anchor.
        return state.m_60734_() instanceof LargeTrashBlock ? LargeTrashBlock.anchor(pos, state) : state.m_61143_(TrashBlock.HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
    }

    public static boolean isOpen(BlockState state) {
        return state.m_61143_(state.m_60734_() instanceof TrashBlock ? TrashBlock.OPEN : LargeTrashBlock.OPEN);
    }

    public static void open(Level level, BlockPos pos, boolean open) {
        // Only runs on the server side. The early return when the state already matches means the
        // sound plays only on a real change.
        if (level == null || level.f_46443_) return;
        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof TrashBlock) && !(state.m_60734_() instanceof LargeTrashBlock)) return;
        BooleanProperty property = state.m_60734_() instanceof TrashBlock ? TrashBlock.OPEN : LargeTrashBlock.OPEN;
        if (state.m_61143_(property) == open) return;
        // Flag 3 both notifies neighbours and sends the change to clients.
        level.m_7731_(pos, state.m_61124_(property, open), 3);
        level.m_5594_(null, pos, open ? SoundEvents.f_12012_ : SoundEvents.f_12011_, SoundSource.BLOCKS, 0.7F, 0.8F);
    }

    public static InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client reports success at once; every real decision is made on the server.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (!(player instanceof ServerPlayer server) || player.m_5833_()) return InteractionResult.CONSUME;
        BlockPos anchor = anchor(pos, state);
        if (!(level.m_7702_(anchor) instanceof TrashStorage storage)) return InteractionResult.PASS;
        if (TrashHide.hidden(player)) return InteractionResult.CONSUME;
        // Comes before the storage.isHiding() and lid checks, so a sneaking click starts hiding
        // whatever the lid state.
        if (player.m_6144_()) { TrashHide.begin(server, anchor); return InteractionResult.CONSUME; }
        if (storage.isHiding()) return InteractionResult.CONSUME;
        // On a closed lid, the first click only opens it; looting needs a later click.
        if (!isOpen(level.m_8055_(anchor))) { open(level, anchor, true); return InteractionResult.CONSUME; }
        // Clicking the side of the upper half starts looting; anything else closes the lid.
        boolean lid = state.m_61143_(state.m_60734_() instanceof TrashBlock ? TrashBlock.HALF : LargeTrashBlock.HALF) == DoubleBlockHalf.UPPER;
        if (lid && hit.m_82434_() != Direction.UP) {
            // A repeat click while an attempt is pending, or a click while storage.m_7983_()
            // holds, is consumed without queueing anything.
            if (pending.containsKey(player.m_20148_()) || storage.m_7983_()) return InteractionResult.CONSUME;
            // The menu opens 12 ticks later, so a click at game time 1000 finishes at 1012.
            pending.put(player.m_20148_(), new Pending(storage, level.m_46467_() + 12));
            TrashLootNetwork.start(server, anchor);
            return InteractionResult.CONSUME;
        }
        // The client is told to stop only if an attempt was actually pending.
        if (pending.remove(player.m_20148_()) != null) TrashLootNetwork.stop(server);
        open(level, anchor, false);
        return InteractionResult.CONSUME;
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, at the END phase, and only for server players.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        Pending attempt = pending.get(player.m_20148_());
        if (attempt == null) return;
        TrashStorage storage = attempt.storage();
        // If any of these conditions fails, the attempt is dropped and the client camera is told
        // to stop. This covers a closed lid, a change of level and storage.m_6542_ failing.
        if (!player.m_6084_() || player.m_5833_() || player.f_36096_ != player.f_36095_ || player.m_9236_() != storage.m_58904_() || !storage.m_6542_(player) || !isOpen(storage.m_58900_())) {
            cancel(player);
            TrashLootNetwork.stop(player);
            return;
        }
        // The attempt completes on the first tick whose game time is at or past finish.
        if (player.m_9236_().m_46467_() < attempt.finish()) return;
        cancel(player);
        // The storage is checked again because it may have emptied during the delay; if so, the
        // client is told to stop rather than a menu opening.
        if (storage.m_7983_()) TrashLootNetwork.stop(player);
        else player.m_5893_(storage);
    }
}
