/*
 * Redraws a player whose feet are inside a TrashFeature.BLOCK footprint, cutting their model
 * against a box through TrashBodyClip. The Pre handler cancels the normal render and renders again
 * through a buffer source that wraps quad-mode consumers in CutConsumer. CutConsumer maps each
 * vertex into the captured pose's space and collects four at a time. It clips them against the
 * bounds and forwards the pieces transformed back.
 */
package com.d3.horrorblocks.trash;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT)
public final class TrashPlayerClipping {
    /**
     * The event fires again from inside the nested render; this flag, set only around that call,
     * lets the inner event pass through untouched.
     */
    private static boolean rendering;

    // Re-renders a player standing inside the can with the quads cut against the can's interior
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void player(RenderPlayerEvent.Pre event) {
        if (rendering || !(event.getEntity() instanceof AbstractClientPlayer player))
            return;
        float partialTick = event.getPartialTick();
        double x = Mth.m_14139_(partialTick, player.f_19790_, player.m_20185_());
        double y = Mth.m_14139_(partialTick, player.f_19791_, player.m_20186_());
        double z = Mth.m_14139_(partialTick, player.f_19792_, player.m_20189_());
        BlockPos pos = BlockPos.m_274561_(x, y + 0.02D, z);
        BlockState state = player.m_9236_().m_8055_(pos);
        if (!state.m_60713_(TrashFeature.BLOCK.get()))
            return;
        // For an UPPER half the position moves by m_7495_, so the checks below are measured from
        // that block.
        if (state.m_61143_(TrashBlock.HALF) == DoubleBlockHalf.UPPER)
            pos = pos.m_7495_();
        // Only a player inside the 2/16 to 14/16 square and below 21/16 above the base is clipped;
        // any other player renders normally.
        if (x < pos.m_123341_() + 2.0D / 16.0D
                || x > pos.m_123341_() + 14.0D / 16.0D
                || z < pos.m_123343_() + 2.0D / 16.0D
                || z > pos.m_123343_() + 14.0D / 16.0D
                || y >= pos.m_123342_() + 21.0D / 16.0D)
            return;
        Vec3 camera = event.getRenderer().m_7860_(player, partialTick);
        double cx = x + camera.f_82479_;
        double cy = y + camera.f_82480_;
        double cz = z + camera.f_82481_;
        // The clip box spans 3/16 to 13/16 across, pulled in by 0.001, and 2/16 to 21/16 up,
        // relative to the player position plus the renderer offset.
        double[] clipBounds = {
                pos.m_123341_() + 3.0D / 16.0D + 0.001D - cx,
                pos.m_123342_() + 2.0D / 16.0D - cy,
                pos.m_123343_() + 3.0D / 16.0D + 0.001D - cz,
                pos.m_123341_() + 13.0D / 16.0D - 0.001D - cx,
                pos.m_123342_() + 21.0D / 16.0D - cy,
                pos.m_123343_() + 13.0D / 16.0D - 0.001D - cz
        };
        // The pose matrix is copied so later pose-stack changes cannot alter it; its inverse takes
        // incoming positions into this pose's space.
        Matrix4f matrix = new Matrix4f(event.getPoseStack().m_85850_().m_252922_());
        Matrix4f inverse = new Matrix4f(matrix).invert();
        MultiBufferSource buffers = event.getMultiBufferSource();
        MultiBufferSource clippedBuffers = type -> {
            VertexConsumer consumer = buffers.m_6299_(type);
            // Only quad-mode types are wrapped because CutConsumer groups vertices by four.
            return type.m_173186_() == VertexFormat.Mode.QUADS
                    ? new CutConsumer(consumer, matrix, inverse, clipBounds)
                    : consumer;
        };
        // The finally clears the flag even if rendering throws; otherwise every later event would
        // return at the first check.
        event.setCanceled(true);
        rendering = true;
        try {
            event.getRenderer().m_7392_(player,
                    Mth.m_14189_(partialTick, player.f_19859_, player.m_146908_()),
                    partialTick, event.getPoseStack(), clippedBuffers, event.getPackedLight());
        } finally {
            rendering = false;
        }
    }

    /**
     * Buffers one vertex in value by slot: 0-2 local position, 3-6 colour, 7-8 from m_7421_, 9-10
     * from m_7122_, 11-12 from m_7120_, 13-15 from m_5601_.
     */
    private static final class CutConsumer implements VertexConsumer {
        private final VertexConsumer out;
        private final Matrix4f base;
        private final Matrix4f inverse;
        private final double[] bounds;
        private final List<TrashBodyClip.Vertex> quad = new ArrayList<>(4);
        private double[] value = new double[16];
        private int[] defaultColor;

        CutConsumer(VertexConsumer out, Matrix4f base, Matrix4f inverse, double[] bounds) {
            this.out = out;
            this.base = base;
            this.inverse = inverse;
            this.bounds = bounds;
            reset();
        }

        /**
         * Each vertex starts with all four colour channels at 255 and slot 14 at 1, or with the
         * m_7404_ colour while that is set.
         */
        private void reset() {
            value = new double[16];
            value[3] = value[4] = value[5] = value[6] = 255.0D;
            value[14] = 1.0D;
            if (defaultColor != null)
                for (int i = 0; i < 4; i++)
                    value[3 + i] = defaultColor[i];
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            Vector3f local = inverse.transformPosition(new Vector3f((float) x, (float) y, (float) z));
            value[0] = local.x;
            value[1] = local.y;
            value[2] = local.z;
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            value[3] = red;
            value[4] = green;
            value[5] = blue;
            value[6] = alpha;
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            value[7] = u;
            value[8] = v;
            return this;
        }

        @Override
        public VertexConsumer m_7122_(int u, int v) {
            value[9] = u;
            value[10] = v;
            return this;
        }

        @Override
        public VertexConsumer m_7120_(int u, int v) {
            value[11] = u;
            value[12] = v;
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            value[13] = x;
            value[14] = y;
            value[15] = z;
            return this;
        }

        @Override
        public void m_7404_(int red, int green, int blue, int alpha) {
            // Keeps the colour for every following vertex until m_141991_ clears it, and also
            // applies it to the vertex in progress.
            defaultColor = new int[]{red, green, blue, alpha};
            m_6122_(red, green, blue, alpha);
        }

        @Override
        public void m_141991_() {
            defaultColor = null;
        }

        @Override
        public void m_5752_() {
            quad.add(new TrashBodyClip.Vertex(value));
            // Because reset allocates a new array, the vertex just stored is not overwritten by
            // the next one's attributes.
            reset();
            if (quad.size() != 4)
                return;
            for (List<TrashBodyClip.Vertex> part : TrashBodyClip.clip(quad, bounds)) {
                // A four-vertex piece goes out as it is; a pentagon becomes triangles (0,1,2),
                // (0,2,3), (0,3,4), each sent with its last vertex repeated, and pieces under
                // three vertices emit nothing.
                if (part.size() == 4)
                    for (TrashBodyClip.Vertex vertex : part)
                        emit(vertex);
                else
                    // Fan-triangulate the clipped polygon, each triangle as a degenerate quad
                    for (int i = 1; i + 1 < part.size(); i++) {
                        emit(part.get(0));
                        emit(part.get(i));
                        emit(part.get(i + 1));
                        emit(part.get(i + 1));
                    }
            }
            quad.clear();
        }

        private void emit(TrashBodyClip.Vertex vertex) {
            double[] coords = vertex.coords;
            // Local positions go back through the captured matrix, and integer slots are rounded
            // because they were stored as doubles.
            Vector3f world = base.transformPosition(new Vector3f((float) coords[0], (float) coords[1], (float) coords[2]));
            out.m_5483_(world.x, world.y, world.z)
                    .m_6122_((int) Math.round(coords[3]), (int) Math.round(coords[4]), (int) Math.round(coords[5]), (int) Math.round(coords[6]))
                    .m_7421_((float) coords[7], (float) coords[8])
                    .m_7122_((int) Math.round(coords[9]), (int) Math.round(coords[10]))
                    .m_7120_((int) Math.round(coords[11]), (int) Math.round(coords[12]))
                    .m_5601_((float) coords[13], (float) coords[14], (float) coords[15])
                    .m_5752_();
        }
    }
}
