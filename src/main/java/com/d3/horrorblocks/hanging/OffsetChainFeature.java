/*
 * Registers the offset hanging chain block, a hit block and a block item for the chain, through
 * two deferred registers that the constructor attaches to the mod event bus. A lowest-priority
 * right-click handler takes over use of the item Items.f_42026_ and places the registered chain
 * instead when the spot passes OffsetChainBlock.anchor, then cancels the event. Each chunk load
 * queues every key of the chunk's m_62954_ map. The server tick drains up to 256 queue entries per
 * tick: it calls HangingChain.ensureProxy where the chunk is available and requeues the entry
 * otherwise, up to a retry limit. When a server stops, its entries are purged from the shared
 * queue.
 */
package com.d3.horrorblocks.hanging;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class OffsetChainFeature {
    /**
     * One queued position, with the level it belongs to and the number of times it has already
     * been requeued.
     */
    private record Pending(ServerLevel level, BlockPos pos, int retries) { }

    /**
     * Filled by chunk, drained by tick and purged by stopped.
     */
    private static final ConcurrentLinkedQueue<Pending> PENDING = new ConcurrentLinkedQueue<>();
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "after_the_end_decorations");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "after_the_end_decorations");
    public static final RegistryObject<Block> CHAIN = BLOCKS.register("offset_hanging_chain", OffsetChainBlock::new);
    public static final RegistryObject<Block> HIT = BLOCKS.register("hanging_chain_hit", ChainHitBlock::new);
    /**
     * The supplier reads CHAIN only when called, which works because blocks are registered before
     * items.
     */
    public static final RegistryObject<Item> PLACER = ITEMS.register("offset_hanging_chain", () -> new BlockItem(CHAIN.get(), new Item.Properties()));

    /**
     * The registers only take effect after this constructor has attached them to the mod bus.
     */
    public OffsetChainFeature() {
        var bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        ITEMS.register(bus);
    }

    /**
     * Lowest priority lets other handlers run first, so a DENY they set on item use is still seen
     * below.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void place(PlayerInteractEvent.RightClickBlock event) {
        var item = event.getItemStack();

        // Only a stack matching Items.f_42026_, held by a player for whom m_5833_ is false, goes
        // on.
        if (!item.m_150930_(Items.f_42026_) || event.getEntity().m_5833_()) return;

        var hit = event.getHitVec();

        // When the clicked block passes OffsetChainBlock.corpse, the hit is rebuilt with the UP
        // face, so the placement is worked out as if the top face had been clicked.
        if (OffsetChainBlock.corpse(event.getLevel().m_8055_(hit.m_82425_())))
            hit = new BlockHitResult(hit.m_82450_(), Direction.UP, hit.m_82425_(), hit.m_82436_());

        var context = new BlockPlaceContext(new UseOnContext(event.getEntity(), event.getHand(), hit));

        if (!context.m_7059_()) return;

        // The block directly below the placement position must pass the anchor check.
        if (!OffsetChainBlock.anchor(event.getLevel().m_8055_(context.m_8083_().m_7495_()))) return;
        if (event.getUseItem() == Event.Result.DENY) return;
        // If either check fails, the event is left uncancelled and normal handling goes on.
        if (!event.getLevel().m_7966_(event.getEntity(), context.m_8083_()) || !event.getEntity().m_36204_(context.m_8083_(), context.m_43719_(), context.m_43722_())) return;

        var result = ((BlockItem) PLACER.get()).m_40576_(context);

        // Cancelling with the placement result stops the held item's own use from also running on
        // this click.
        event.setCanceled(true);
        event.setCancellationResult(result);
    }

    @SubscribeEvent
    public static void chunk(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getChunk() instanceof LevelChunk chunk)) return;
        // The keys are copied before the loop, and each position is passed through m_7949_ and
        // queued with zero retries.
        for (var pos : List.copyOf(chunk.m_62954_().keySet())) PENDING.add(new Pending(level, pos.m_7949_(), 0));
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // Positions whose chunk is not available yet are queued again, up to a retry limit
        var count = Math.min(PENDING.size(), 256);
        // The count is fixed before polling, so entries requeued in this pass wait for the next
        // tick. For example, with 300 queued, 256 are handled and 44 stay behind.
        for (var ignored = 0; ignored < count; ignored++) {
            var pending = PENDING.poll();
            if (pending == null) break;

            // Chunk coordinates come from an arithmetic shift, so x = -17 gives chunk -2. An entry
            // is dropped silently after 201 failed checks, when its retries reach 200.
            if (pending.level.m_7726_().m_7131_(pending.pos.m_123341_() >> 4, pending.pos.m_123343_() >> 4) != null) HangingChain.ensureProxy(pending.level, pending.pos);
            else if (pending.retries < 200) PENDING.add(new Pending(pending.level, pending.pos, pending.retries + 1));
        }
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        // Drops entries whose level belongs to the stopping server, so they are not processed if
        // another server later starts in the same process.
        PENDING.removeIf(pending -> pending.level.m_7654_() == event.getServer());
    }
}
