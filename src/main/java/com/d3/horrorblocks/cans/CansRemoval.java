/*
 * Forge handlers that, for a CansBlock holding more than one can, cancel the normal left-click or
 * break and instead remove the single can that CansBlock.select picks along a segment built from
 * the player's m_146892_ and m_20154_ values. On a successful remove both call m_46796_ with 2001
 * and Block.m_49956_ of the state. A block whose COUNT is 1 or less is left to default handling.
 */
package com.d3.horrorblocks.cans;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations")
public final class CansRemoval {
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void left(PlayerInteractEvent.LeftClickBlock event) {
        Level level = event.getLevel();
        BlockState state = level.m_8055_(event.getPos());
        // Acts only on a CansBlock with COUNT above 1 when the player's m_150110_ f_35937_ flag is
        // set.
        if (!(state.m_60734_() instanceof CansBlock) || state.m_61143_(CansBlock.COUNT) <= 1 || !event.getEntity().m_150110_().f_35937_) return;
        // Cancelled before the side and permission checks, so even when those fail the click
        // leaves the block alone.
        event.setCanceled(true);
        Player player = event.getEntity();
        if (level.f_46443_ || player.m_5833_() || !level.m_7966_(player, event.getPos())
            || !player.m_36204_(event.getPos(), event.getFace() == null ? Direction.UP : event.getFace(), event.getItemStack())) return;
        CansEntity box = CansBlock.entity(level, event.getPos());
        int slot = CansBlock.select(
            level,
            event.getPos(),
            state,
            player.m_146892_(),
            player.m_146892_().m_82549_(player.m_20154_().m_82490_(8))
        );
        // remove must report success before the effect runs; a null entity or slot -1 leaves the
        // block unchanged.
        if (box != null && slot >= 0 && box.remove(slot)) level.m_46796_(2001, event.getPos(), Block.m_49956_(state));
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void broken(BlockEvent.BreakEvent event) {
        LevelAccessor access = event.getLevel();
        BlockState state = access.m_8055_(event.getPos());
        if (!(state.m_60734_() instanceof CansBlock) || state.m_61143_(CansBlock.COUNT) <= 1) return;
        // Always cancelled for multi-can blocks, so the whole stack is never broken at once; the
        // early return below still leaves it cancelled.
        event.setCanceled(true);
        Player player = event.getPlayer();
        if (player.m_5833_()) return;
        CansEntity box = CansBlock.entity(access, event.getPos());
        int slot = CansBlock.select(
            access,
            event.getPos(),
            state,
            player.m_146892_(),
            player.m_146892_().m_82549_(player.m_20154_().m_82490_(8))
        );
        // One can item drops, and m_41686_ runs on the m_21205_ stack, only when the f_35937_ flag
        // is clear; the casts throw if the accessor is not a Level.
        if (box != null && slot >= 0 && box.remove(slot) && !player.m_150110_().f_35937_) {
            access.m_46796_(2001, event.getPos(), Block.m_49956_(state));
            Block.m_49840_((Level) access, event.getPos(), new ItemStack(CansFeature.ITEM.get()));
            player.m_21205_().m_41686_((Level) access, state, event.getPos(), player);
        }
    }
}
