/*
 * Client-side cache of crack records, grouped by chunk and then by packed block position, filled
 * from network snapshots and drawn as destroy-stage overlays after translucent blocks. reset()
 * drops the whole cache whenever the client's level object changes; the snapshot handler, the
 * lookups and the renderer call it first, so records from a previous level are never read. Each
 * snapshot replaces one chunk wholesale, chunk unloads discard it, and lookups and rendering
 * ignore rows whose recorded block id no longer matches the block now present. A tooltip handler
 * adds usage text to the crack tool.
 */
package com.d3.horrorblocks.cracks;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT)
public final class CracksClient {
    /**
     * The level the cache belongs to, compared by identity to detect a level switch.
     */
    private static ClientLevel world;
    private static final Map<Long, Map<Long, CracksData.Row>> chunks = new HashMap<>();
    /**
     * One buffer source owned by this class and flushed at the end of each render pass.
     */
    private static final MultiBufferSource.BufferSource BUFFERS = MultiBufferSource.m_109898_(new BufferBuilder(1024));

    private static void reset() {
        ClientLevel current = Minecraft.m_91087_().f_91073_;
        if (world != current) { world = current; chunks.clear(); }
    }

    public static void accept(CracksNetwork.Snapshot packet) {
        reset();
        // Snapshots are dropped when no level is loaded or when they name a different dimension.
        if (world == null || !world.m_46472_().m_135782_().equals(packet.dimension())) return;
        Map<Long, CracksData.Row> next = new HashMap<>();
        if (packet.data() != null) {
            ListTag entries = packet.data().m_128437_("Entries", 10);
            for (int i = 0; i < entries.size(); i++) {
                CompoundTag entry = entries.m_128728_(i);
                long position = entry.m_128454_("Pos");
                // Entries whose position lies outside the packet's chunk are skipped, so a packet
                // can only fill its own chunk.
                if (CracksData.chunk(position) == packet.chunk()) {
                    CrackFaces faces = new CrackFaces(entry.m_128463_("Faces"));
                    // CrackFaces discards stages outside 0–9, so rows left with no valid faces are
                    // not stored.
                    if (faces.count() > 0) next.put(position, new CracksData.Row(entry.m_128461_("Host"), faces));
                }
            }
        }
        // An empty result removes the chunk instead of storing an empty map, so a packet with null
        // data or no entries clears that chunk.
        if (next.isEmpty()) chunks.remove(packet.chunk());
        else chunks.put(packet.chunk(), next);
    }

    private static CracksData.Row row(BlockPos position) {
        reset();
        Map<Long,CracksData.Row> chunk = chunks.get(new ChunkPos(position).m_45588_());
        CracksData.Row row = chunk == null ? null : chunk.get(position.m_121878_());
        // Ignore entries whose recorded host no longer matches the block at that position.
        return row == null || world == null || !CracksData.host(world.m_8055_(position)).equals(row.host) ? null : row;
    }
    public static boolean has(BlockPos position) { return row(position) != null; }
    /**
     * Yields a stage from 0 to 9, or -1 when there is no live record or that face is not cracked.
     */
    public static int face(BlockPos position, Direction face) { CracksData.Row row = row(position); return row == null ? -1 : row.faces.get(face.m_122411_()); }

    /**
     * Only unloads from the cached level are acted on.
     */
    @SubscribeEvent public static void unload(ChunkEvent.Unload event) { if (event.getLevel() == world) chunks.remove(event.getChunk().m_7697_().m_45588_()); }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        // The event fires for several stages; drawing happens only after translucent blocks.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        reset();
        if (world == null) return;
        Vec3 camera = event.getCamera().m_90583_();
        // Translating by the negative camera position makes the world coordinates below
        // camera-relative; the matching pop is in the finally block.
        PoseStack pose = event.getPoseStack(); pose.m_85836_(); pose.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);
        // The finally block flushes the buffers and pops the outer pose even when drawing throws,
        // leaving the shared pose stack balanced.
        try {
            for (Map<Long, CracksData.Row> chunk : chunks.values()) for (var entry : chunk.entrySet()) {
                BlockPos position = BlockPos.m_122022_(entry.getKey());
                // Positions rejected by the level check are skipped, as are blocks whose box,
                // expanded by one block, lies outside the view frustum.
                if (!world.m_46805_(position) || !event.getFrustum().m_113029_(new AABB(position).m_82400_(1.0))) continue;
                BlockState state = world.m_8055_(position);
                CracksData.Row row = entry.getValue();
                if (!CracksData.host(state).equals(row.host)) continue;
                net.minecraft.world.phys.shapes.VoxelShape shape = state.m_60808_(world, position);
                // A block with an empty shape has no faces to draw on.
                if (shape.m_83281_()) continue;
                // Moving to the block origin lines up CrackMesh's block-local coordinates; this
                // push is popped at the end of the block's loop.
                pose.m_85836_(); pose.m_252880_(position.m_123341_(), position.m_123342_(), position.m_123343_());
                for (Direction direction : Direction.values()) {
                    int stage = row.faces.get(direction.m_122411_());
                    if (stage < 0) continue;
                    // Light is sampled from the neighbouring cell the face points into, so the
                    // overlay takes the light of the side it covers.
                    int light = LevelRenderer.m_109541_(world, position.m_121945_(direction));
                    // The texture is chosen by stage; stage 3, for example, uses
                    // destroy_stage_3.png.
                    VertexConsumer builder = BUFFERS.m_6299_(RenderType.m_110494_(new ResourceLocation("minecraft", "textures/block/destroy_stage_" + stage + ".png")));
                    // Every box of a multi-box shape gets its own quad on that face. Vertices are
                    // opaque white and take the face direction as their normal.
                    for (AABB box : shape.m_83299_()) for (float[] v : CrackMesh.face(new double[]{box.f_82288_, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82293_}, direction.m_122411_()))
                        builder.m_252986_(pose.m_85850_().m_252922_(), v[0], v[1], v[2]).m_6122_(255,255,255,255).m_7421_(v[3], v[4]).m_85969_(light).m_252939_(pose.m_85850_().m_252943_(), direction.m_122429_(), direction.m_122430_(), direction.m_122431_()).m_5752_();
                }
                pose.m_85849_();
            }
        } finally { BUFFERS.m_109911_(); pose.m_85849_(); }
    }

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        // Only the crack tool's tooltip is changed.
        if (!event.getItemStack().m_150930_(CracksFeature.ITEM.get())) return;
        // When the screen check passes, two detail lines are inserted directly under the item
        // name; otherwise a single hint line goes there.
        if (Screen.m_96638_()) {
            event.getToolTip().add(1, Component.m_237115_("tooltip.after_the_end_decorations.switch_tool.supported").m_130940_(ChatFormatting.AQUA));
            event.getToolTip().add(2, Component.m_237115_("tooltip.after_the_end_decorations.switch_tool.cracks").m_130940_(ChatFormatting.GRAY));
        } else event.getToolTip().add(1, Component.m_237115_("tooltip.after_the_end_decorations.switch_tool.shift").m_130940_(ChatFormatting.GRAY));
    }
}
