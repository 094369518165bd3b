/*
 * Keeps a client-side copy of carpets recorded at block positions. Per-chunk snapshots from the
 * server fill a position-to-carpet-id table and a prebuilt render list with bounding boxes. After
 * solid blocks each frame, a stored carpet is drawn wherever a non-air, non-carpet block now
 * occupies its spot. Attack presses aimed at such a spot, as UnderCarpetRules.hit reports, are
 * cancelled and become a custom mining loop. The tick handler adds progress, plays effects and
 * sends UnderCarpetNetwork.mine codes 0 on start, 1 on completion and 2 on abort. All state is
 * static, and reset() wipes it whenever the client level object changes.
 */
package com.d3.horrorblocks.carpet;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.SheetedDecalTextureGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT)
public final class UnderCarpetClient {
    /**
     * One carpet to draw: its position, the carpet block's default state, and a one-block box for
     * per-position frustum culling.
     */
    private record RenderRow(BlockPos pos, BlockState state, AABB bounds) {}

    /**
     * The rows of one chunk plus the union box of all rows, so render can skip a whole chunk with
     * a single frustum test.
     */
    private record RenderChunk(List<RenderRow> rows, AABB bounds) {}

    /**
     * Keyed by the same packed chunk long as chunks; accept and unload add and remove entries in
     * both maps together.
     */
    private static final Map<Long, RenderChunk> renderChunks = new HashMap<>();
    /**
     * Target of the current custom mining; null when nothing is being mined.
     */
    private static BlockPos miningPos;
    /**
     * Mining progress, clamped to the range 0 to 1; it drives both the crack stage and the finish
     * code.
     */
    private static float progress;
    /**
     * True once code 1 has been sent, or from the start when the player's f_35937_ ability flag is
     * set; tick adds no progress while it is true.
     */
    private static boolean finished;
    /**
     * Counts mining ticks so that sound and particles play on ticks 0, 4, 8 and so on.
     */
    private static int hitTicks;
    /**
     * Set by the first cancelled attack press and cleared only when the held key is released, so
     * later presses stay swallowed even if the aim drifts off the spot.
     */
    private static boolean removingCarpet;

    /**
     * Compares the client level by identity, so joining another level or dropping to no level
     * (null) clears every cache and the mining state; each public entry point calls it first.
     */
    private static void reset() {
        var currentWorld = Minecraft.m_91087_().f_91073_;
        if (world == currentWorld) return;
        world = currentWorld;
        chunks.clear();
        renderChunks.clear();
        removingCarpet = false;
        miningPos = null;
        progress = 0f;
        finished = false;
    }

    private static ClientLevel world;
    /**
     * Packed chunk key to a map of packed block position to carpet registry id.
     */
    private static final Map<Long, Map<Long, String>> chunks = new HashMap<>();

    public static boolean any() {
        reset();
        return !chunks.isEmpty();
    }

    /**
     * Looks up the chunk first, then the position's packed long; returns null if either level is
     * missing.
     */
    public static String at(BlockPos pos) {
        reset();
        var chunk = chunks.get(UnderCarpetData.chunk(pos));
        return chunk == null ? null : chunk.get(pos.m_121878_());
    }

    public static boolean has(BlockPos pos) {
        return at(pos) != null;
    }

    /**
     * Replaces everything stored for one chunk with the snapshot's contents. Snapshots arriving
     * with no level, or for another dimension, are ignored. Rows whose position lies outside the
     * message's chunk, or whose id is not a carpet block, are dropped. Null data or no valid rows
     * removes the chunk from both maps.
     */
    public static void accept(UnderCarpetNetwork.Snapshot message) {
        reset();
        if (world == null || !world.m_46472_().m_135782_().equals(message.dimension())) return;
        var next = new HashMap<Long, String>();
        if (message.data() != null) {
            // Type 10 selects the compound entries of the list.
            var entries = message.data().m_128437_("Entries", 10);
            for (int i = 0; i < entries.size(); i++) {
                var row = entries.m_128728_(i);
                var posLong = row.m_128454_("Pos");
                var carpetId = row.m_128461_("Carpet");
                if (UnderCarpetData.chunk(BlockPos.m_122022_(posLong)) == message.chunk() && UnderCarpetData.block(carpetId) != null) {
                    next.put(posLong, carpetId);
                }
            }
        }
        if (next.isEmpty()) {
            chunks.remove(message.chunk());
            renderChunks.remove(message.chunk());
        } else {
            chunks.put(message.chunk(), next);
            var rows = new ArrayList<RenderRow>();
            // Bounds start at the infinities so that the first row sets them. The max side adds 1
            // because a block spans pos to pos+1: rows at x=3 and x=7 give minX 3 and maxX 8.
            double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY, minZ = Double.POSITIVE_INFINITY;
            double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY, maxZ = Double.NEGATIVE_INFINITY;
            for (var entry : next.entrySet()) {
                var pos = BlockPos.m_122022_(entry.getKey());
                var carpet = UnderCarpetData.block(entry.getValue());
                // The id is resolved again here; if every row fails, only the render entry is
                // dropped and the id table keeps the chunk.
                if (carpet == null) continue;
                rows.add(new RenderRow(pos, carpet.m_49966_(), new AABB(pos)));
                minX = Math.min(minX, pos.m_123341_());
                minY = Math.min(minY, pos.m_123342_());
                minZ = Math.min(minZ, pos.m_123343_());
                maxX = Math.max(maxX, pos.m_123341_() + 1);
                maxY = Math.max(maxY, pos.m_123342_() + 1);
                maxZ = Math.max(maxZ, pos.m_123343_() + 1);
            }
            if (rows.isEmpty()) {
                renderChunks.remove(message.chunk());
            } else {
                renderChunks.put(message.chunk(), new RenderChunk(List.copyOf(rows), new AABB(minX, minY, minZ, maxX, maxY, maxZ)));
            }
        }
    }

    @SubscribeEvent
    public static void unload(ChunkEvent.Unload event) {
        // Unloads from other levels are ignored. The key is the chunk's packed position, the same
        // form UnderCarpetData.chunk produces.
        if (event.getLevel() == world) {
            var key = event.getChunk().m_7697_().m_45588_();
            chunks.remove(key);
            renderChunks.remove(key);
        }
    }

    /**
     * Runs only at the AFTER_SOLID_BLOCKS stage. Translating by the negative camera position lets
     * world coordinates be used directly. Each push is paired with a pop in finally, so an
     * exception cannot leave the pose stack unbalanced.
     */
    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS) return;
        reset();
        if (world == null || chunks.isEmpty()) return;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) return;
        Vec3 camera = event.getCamera().m_90583_();
        PoseStack ps = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        ps.m_85836_();
        ps.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);
        try {
            for (var chunk : renderChunks.values()) {
                // The cheap chunk-wide cull runs before the per-row checks.
                if (!event.getFrustum().m_113029_(chunk.bounds())) continue;
                for (int i = 0; i < chunk.rows().size(); i++) {
                    var row = chunk.rows().get(i);
                    var pos = row.pos();
                    // Positions whose chunk is not loaded are skipped.
                    if (!world.m_46805_(pos)) continue;
                    if (!event.getFrustum().m_113029_(row.bounds())) continue;
                    var state = world.m_8055_(pos);
                    // Draws only where the world holds a block that is neither air nor a carpet.
                    if (state.m_60795_() || state.m_60734_() instanceof CarpetBlock) continue;
                    ps.m_85836_();
                    try {
                        // The tiny upward lift keeps the carpet's bottom face from sitting exactly
                        // on the face below it.
                        ps.m_85837_(pos.m_123341_(), pos.m_123342_() + 0.0002, pos.m_123343_());
                        minecraft.m_91289_().m_110912_(row.state(), ps, buffers, LevelRenderer.m_109541_(world, pos), OverlayTexture.f_118083_);
                        if (pos.equals(miningPos) && progress > 0f && !minecraft.f_91074_.m_150110_().f_35937_) {
                            // The crack stage is the floor of progress times 10, capped at 9:
                            // progress 0.47 gives stage 4, and 1.0 gives 10, which is capped to 9.
                            var stage = Math.min(9, (int) (progress * 10f));
                            // Maps the crack texture onto the block through the current pose and
                            // normal matrices.
                            var stageConsumer = new SheetedDecalTextureGenerator(
                                    buffers.m_6299_(ModelBakery.f_119229_.get(stage)),
                                    ps.m_85850_().m_252922_(), ps.m_85850_().m_252943_(), 1f
                            );
                            minecraft.m_91289_().m_110918_(row.state(), pos, world, ps, stageConsumer);
                        }
                    } finally {
                        ps.m_85849_();
                    }
                }
            }
        } finally {
            ps.m_85849_();
        }
    }

    /**
     * Highest priority lets this handler cancel vanilla attack handling before other listeners
     * act. It returns at once if nothing is being removed and the aim is not on a recorded spot;
     * otherwise it cancels the attack and its automatic swing, and swings by hand until mining is
     * finished. The first press records the target, resets progress and the tick counter, calls
     * the game mode's m_105276_, and sends code 0.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void attack(InputEvent.InteractionKeyMappingTriggered event) {
        if (!event.isAttack()) return;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) return;
        var pos = UnderCarpetRules.hit(minecraft.f_91074_);
        if (!removingCarpet && pos == null) return;
        event.setCanceled(true);
        event.setSwingHand(false);
        if (!finished) minecraft.f_91074_.m_6674_(InteractionHand.MAIN_HAND);
        if (!removingCarpet) {
            removingCarpet = true;
            miningPos = pos;
            progress = 0f;
            finished = minecraft.f_91074_.m_150110_().f_35937_;
            hitTicks = 0;
            if (minecraft.f_91072_ != null) {
                minecraft.f_91072_.m_105276_();
            }
            UnderCarpetNetwork.mine(0);
        }
    }

    /**
     * Sends abort code 2 only for an unfinished target, then clears the target. It leaves
     * removingCarpet set, so the held key keeps blocking vanilla attacks.
     */
    private static void cancel() {
        if (miningPos != null && !finished) {
            UnderCarpetNetwork.mine(2);
        }
        miningPos = null;
        progress = 0f;
        finished = false;
    }

    /**
     * Works at the end phase. Releasing key mapping f_92096_ aborts and ends the removal. While
     * the key is held, it aborts if the carpet entry vanished (for example through a new snapshot)
     * or the aim left the target.
     */
    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        reset();
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) return;
        if (!minecraft.f_91066_.f_92096_.m_90857_()) {
            cancel();
            removingCarpet = false;
            return;
        }
        if (miningPos == null || finished) return;
        var id = at(miningPos);
        var carpet = id == null ? null : UnderCarpetData.block(id);
        if (carpet == null || !miningPos.equals(UnderCarpetRules.hit(minecraft.f_91074_))) {
            cancel();
            return;
        }
        // Adds the carpet's per-tick destroy progress for this player and spot. If that is 0.1 per
        // tick, ten ticks reach 1, and the clamp stops overshoot.
        progress = Math.min(1f, progress + carpet.m_49966_().m_60625_(minecraft.f_91074_, world, miningPos));
        if (hitTicks++ % 4 == 0) {
            world.m_7785_(miningPos.m_123341_() + .5, miningPos.m_123342_() + .03, miningPos.m_123343_() + .5, SoundEvents.f_12641_, SoundSource.BLOCKS, .25f, .8f, false);
            world.m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, carpet.m_49966_()), miningPos.m_123341_() + .5, miningPos.m_123342_() + .065, miningPos.m_123343_() + .5, 0, .02, 0);
        }
        // Code 1 is sent once: finished stops any further ticks from reaching this point.
        if (progress >= 1f) {
            UnderCarpetNetwork.mine(1);
            finished = true;
        }
    }

    /**
     * Both tooltip lines, "under" then "remove", are added for any stack UnderCarpetRules.carpet
     * recognises.
     */
    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        if (UnderCarpetRules.carpet(event.getItemStack()) != null) {
            event.getToolTip().add(Component.m_237115_("tooltip.after_the_end_decorations.carpet.under").m_130940_(ChatFormatting.GRAY));
        }
        if (UnderCarpetRules.carpet(event.getItemStack()) != null) {
            event.getToolTip().add(Component.m_237115_("tooltip.after_the_end_decorations.carpet.remove").m_130940_(ChatFormatting.GRAY));
        }
    }
}
