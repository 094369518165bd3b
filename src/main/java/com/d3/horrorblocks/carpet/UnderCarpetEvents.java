/*
 * Handles placing, mining and removing carpets that are kept in UnderCarpetData apart from the
 * world's blocks. A right-click with a carpet item on a top face stores its id at the block above
 * and hands back any carpet it replaces. A left-click on a stored carpet cancels the vanilla break
 * and opens a per-player Mining entry. Each player tick adds break progress to that entry, and the
 * carpet is removed once the client has sent action 1 and progress has reached 1.0. Each change is
 * pushed to clients through UnderCarpetNetwork, and every level tick runs one cleanSlice pass.
 */
package com.d3.horrorblocks.carpet;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.ChunkWatchEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations")
public final class UnderCarpetEvents {

    /**
     * One in-progress break per player; level, pos and id are fixed at start so valid can tell
     * when the target changes, progress grows each tick and finish records that the client
     * reported completion.
     */
    private static final class Mining {

        final ServerLevel level;
        final BlockPos pos;
        final String id;
        float progress;
        boolean finish;

        Mining(ServerLevel level, BlockPos pos, String id) {
            this.level = level;
            this.pos = pos;
            this.id = id;
        }
    }

    /**
     * Keyed by player UUID and shared by all levels; a new start replaces any earlier entry, and
     * logout and server stop drop entries.
     */
    private static final Map<UUID, Mining> mining = new HashMap<>();

    /**
     * Action 0 starts, 1 finishes and 2 aborts; any other value is ignored; it is reached from
     * left on the server and from the Remove message handler.
     */
    public static void mine(Player player, int action) {
        if (!(player.m_9236_() instanceof ServerLevel level) || player.m_5833_()) {
            return;
        }

        // Aborting only forgets the entry; the stored carpet is untouched.
        if (action == 2) { // abort

            mining.remove(player.m_20148_());

            return;
        }

        // Finishing only sets the flag when progress is below 1.0; removal then waits for a later
        // tick in miningTick.
        if (action == 1) { // finish

            Mining entry = mining.get(player.m_20148_());

            if (entry != null) {
                entry.finish = true;
                finish(player, entry);
            }

            return;
        }

        if (action != 0) { // start
            return;
        }

        // Starting uses the same aim and permission checks as remove, so a start is refused
        // exactly where a removal would be.
        BlockPos pos = UnderCarpetRules.hit(player);

        if (pos == null || !level.m_7966_(player, pos) || !player.m_36204_(pos, Direction.UP, player.m_21205_())) {
            return;
        }

        String carpet = UnderCarpetData.get(level).at(pos);

        if (carpet == null) {
            return;
        }

        // Players with the instant-build ability remove at once; everyone else begins at progress
        // 0.
        if (player.m_150110_().f_35937_) {
            remove(player);
        } else {
            mining.put(player.m_20148_(), new Mining(level, pos, carpet));
        }
    }

    /**
     * The entry holds only while the player stays alive, out of spectator mode and in the same
     * level, aims at the same pos, that pos still stores the same id and both permission checks
     * still pass; another player swapping the carpet breaks it.
     */
    private static boolean valid(Player player, Mining entry) {
        return player.m_9236_() == entry.level
                && player.m_6084_()
                && !player.m_5833_()
                && entry.pos.equals(UnderCarpetRules.hit(player))
                && entry.id.equals(UnderCarpetData.get(entry.level).at(entry.pos))
                && entry.level.m_7966_(player, entry.pos)
                && player.m_36204_(entry.pos, Direction.UP, player.m_21205_());
    }

    /**
     * The entry is removed before the validity check so a failed check still ends the break;
     * remove then repeats its own aim and permission checks.
     */
    private static void finish(Player player, Mining entry) {
        if (entry.finish && entry.progress >= 1.0F) {
            mining.remove(player.m_20148_());
            if (valid(player, entry)) {
                remove(player);
            }
        }
    }

    @SubscribeEvent
    public static void miningTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        Mining entry = mining.get(player.m_20148_());

        if (entry == null) {
            return;
        }

        // Invalid entries are dropped on the first tick they fail, so a player who looks away must
        // start over.
        if (!valid(player, entry)) {
            mining.remove(player.m_20148_());
            return;
        }

        Block block = UnderCarpetData.block(entry.id);

        // An id that no longer resolves to a block gives no break speed, so the break is
        // abandoned.
        if (block == null) {
            mining.remove(player.m_20148_());
            return;
        }

        // mined at the carpet block's own break speed
        entry.progress += block.m_49966_().m_60625_(player, entry.level, entry.pos);

        // With a gain of 0.25 per tick, progress reaches 1.0 on the fourth tick; the carpet goes
        // then if finish was already sent, otherwise on the tick that message arrives.
        finish(player, entry);
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        mining.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        mining.clear();
    }

    /**
     * Resolves the stored id to its block item; instant-build players get nothing, and a stack the
     * inventory refuses is dropped at the player.
     */
    private static void give(Player player, String id) {
        Block block = UnderCarpetData.block(id);

        if (block == null || player.m_150110_().f_35937_) {
            return;
        }

        ItemStack stack = new ItemStack(block);

        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }

    /**
     * Runs at HIGHEST priority so a carpet bound for the stored layer is taken before other
     * handlers see the click.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void right(PlayerInteractEvent.RightClickBlock event) {
        Block carpet = UnderCarpetRules.carpet(event.getItemStack());

        if (carpet == null || event.getFace() == null) {
            return;
        }

        Level level = event.getLevel();
        Player player = event.getEntity();

        // Clicks on trapdoors are left to vanilla interaction.
        if (level.m_8055_(event.getPos()).m_60734_() instanceof TrapDoorBlock) {
            return; // prefer trapdoors
        }

        // Only a top-face click whose block above passes fits gives a target.
        BlockPos pos = UnderCarpetRules.target(level, event.getPos(), event.getFace(), carpet);

        if (pos == null) {
            return;
        }

        // Cancelled even when the permission checks fail, so the carpet item is never placed as a
        // normal block here; that case reports FAIL.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        if (!player.m_5833_()
                && level.m_7966_(player, pos)
                && player.m_36204_(pos, event.getFace(), event.getItemStack())) {

            // The client side only cancels with SUCCESS; the data change happens on the server.
            if (level instanceof ServerLevel serverLevel) {
                UnderCarpetData data = UnderCarpetData.get(serverLevel);
                String id = ForgeRegistries.BLOCKS.getKey(carpet).toString();
                String previous = data.at(pos);

                // Re-placing the same carpet consumes nothing and plays no sound.
                if (id.equals(previous)) {
                    return;
                }

                // Swapping writes the new id, spends one item, then returns the old carpet.
                data.set(pos, id);

                if (!player.m_150110_().f_35937_) {
                    event.getItemStack().m_41774_(1);
                }

                if (previous != null) {
                    give(player, previous);
                }

                level.m_5594_(null, pos, SoundEvents.f_12642_, SoundSource.BLOCKS, 1.0F, 1.0F);
                UnderCarpetNetwork.sync(serverLevel, pos);
            }
        } else {
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    /**
     * If the aim ray reaches a stored carpet before any other outline, the vanilla left-click on
     * the block is fully denied; the server then starts mining.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void left(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();

        if (UnderCarpetRules.hit(player) == null) {
            return;
        }

        event.setCanceled(true);
        event.setUseBlock(Event.Result.DENY);
        event.setUseItem(Event.Result.DENY);

        if (!event.getLevel().f_46443_) {
            mine(player, 0);
        }
    }

    /**
     * Removes the carpet the player is aiming at, gives it back, plays its break effect, re-syncs
     * the chunk and sends this player block updates for the position and the block below it.
     */
    public static void remove(Player player) {
        if (!(player.m_9236_() instanceof ServerLevel level) || player.m_5833_()) {
            return;
        }

        BlockPos pos = UnderCarpetRules.hit(player);

        if (pos == null || !level.m_7966_(player, pos) || !player.m_36204_(pos, Direction.UP, player.m_21205_())) {
            return;
        }

        // remove returns the id that was stored there, or null when that position held none.
        String carpet = UnderCarpetData.get(level).remove(pos);

        if (carpet == null) {
            return;
        }

        give(player, carpet);

        // Break particles and sound for the carpet's default state, when its block is still
        // registered.
        Block block = UnderCarpetData.block(carpet);
        if (block != null) level.m_46796_(2001, pos, Block.m_49956_(block.m_49966_()));
        UnderCarpetNetwork.sync(level, pos);

        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(level, pos));
            serverPlayer.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(level, pos.m_7495_()));
        }
    }

    /**
     * Sends a new watcher the chunk's carpets; watch itself skips chunks with no data.
     */
    @SubscribeEvent
    public static void watch(ChunkWatchEvent.Watch event) {
        UnderCarpetNetwork.watch(event.getPlayer(), event.getLevel(), event.getPos().m_45588_());
    }

    @SubscribeEvent
    public static void tick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) {
            return;
        }

        // Called once per level tick at END; each call checks one bucket of the tracked chunks.
        UnderCarpetData.get(level).cleanSlice(level);
    }
}
