/*
 * Cuts away the parts of a player model that would poke through the walls of a large trash can the
 * player stands in. When the player's interpolated feet are inside the can's interior, the normal
 * render is cancelled and redone through a buffer source that wraps each quad-mode buffer in
 * CutConsumer. CutConsumer maps vertices back through the inverse of the entry pose, gathers them
 * into quads and clips each against the interior box with TrashBodyClip.clip. It then re-emits the
 * pieces under the original pose, while the static rendering flag spans that nested render.
 */
package com.d3.horrorblocks.largetrash;

import com.d3.horrorblocks.trash.TrashBodyClip;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT)
public final class LargeTrashPlayerClipping {
  /**
   * Set only during the nested render below, so a re-entry of this handler at that time returns at
   * once instead of recursing.
   */
  private static boolean rendering;

  @SubscribeEvent(priority = EventPriority.LOWEST)
  public static void player(RenderPlayerEvent.Pre event) {
    if (rendering || !(event.getEntity() instanceof final AbstractClientPlayer player)) {
      return;
    }

    final var partialTick = event.getPartialTick();
    final var x = Mth.m_14139_(partialTick, player.f_19790_, player.m_20185_());
    final var y = Mth.m_14139_(partialTick, player.f_19791_, player.m_20186_());
    final var z = Mth.m_14139_(partialTick, player.f_19792_, player.m_20189_());
    // Feet are nudged 0.02 up, so a position exactly on a block boundary resolves to the block
    // above it.
    final var pos = BlockPos.m_274561_(x, y + 0.02, z);
    final var state = player.m_9236_().m_8055_(pos);
    if (!state.m_60713_(LargeTrashFeature.BLOCK.get())) {
      return;
    }

    final var facing = state.m_61143_(LargeTrashBlock.f_54117_);
    final var anchor = LargeTrashBlock.anchor(pos, state);
    final var inner = LargeTrashBlock.bounds(anchor, facing, new double[]{2, 2, 2, 30, 21, 14});
    // Only a player whose x and z fall inside the interior (pixels 2 to 30 by 2 to 14) and whose
    // feet are below pixel height 21 gets clipped.
    if (x < inner[0] || x > inner[3] || z < inner[2] || z > inner[5] || y >= inner[4]) {
      return;
    }

    final var offset = event.getRenderer().m_7860_(player, partialTick);
    final var offsetX = x + offset.f_82479_;
    final var offsetY = y + offset.f_82480_;
    final var offsetZ = z + offset.f_82481_;
    // The cut box is narrower than the detection box, spanning 3.016 to 28.984 and 3.016 to 12.984
    // pixels. Subtracting the rendered origin below puts it in the same frame as the vertices
    // mapped through inverse.
    final var bounds = LargeTrashBlock.bounds(anchor, facing, new double[]{
      3.016,
      2,
      3.016,
      28.984,
      21,
      12.984
    });
    bounds[0] -= offsetX;
    bounds[3] -= offsetX;
    bounds[1] -= offsetY;
    bounds[4] -= offsetY;
    bounds[2] -= offsetZ;
    bounds[5] -= offsetZ;
    // Copied, so later changes to the stack entry leave base and inverse fixed; the inverse
    // removes only this entry's transform.
    final var pose = new Matrix4f(event.getPoseStack().m_85850_().m_252922_());
    final var inverse = new Matrix4f(pose).invert();
    final var buffers = event.getMultiBufferSource();

    final var source = (MultiBufferSource) type -> {
      final var consumer = buffers.m_6299_(type);
      // Only quad-mode buffers are wrapped, since CutConsumer groups vertices in fours; other
      // buffers pass through unchanged.
      return type.m_173186_() == VertexFormat.Mode.QUADS
        ? new CutConsumer(consumer, pose, inverse, bounds)
        : consumer;
    };

    // The original render is cancelled and replaced by one call through the wrapping source; the
    // finally block clears the flag even when rendering throws.
    event.setCanceled(true);
    rendering = true;
    try {
      event.getRenderer().m_7392_(
        player,
        Mth.m_14189_(partialTick, player.f_19859_, player.m_146908_()),
        partialTick,
        event.getPoseStack(),
        source,
        event.getPackedLight()
      );
    } finally {
      rendering = false;
    }
  }

  private static final class CutConsumer implements VertexConsumer {
    private final VertexConsumer out;
    private final Matrix4f base;
    private final Matrix4f inverse;
    private final double[] bounds;
    private final List<TrashBodyClip.Vertex> quad = new ArrayList<>(4);
    /**
     * Slots per vertex: 0-2 position, 3-6 color, 7-8 a float pair, 9-10 and 11-12 int pairs, 13-15
     * a float triple.
     */
    private double[] value = new double[16];
    /**
     * Fixed color from m_7404_, applied to each later vertex until m_141991_ clears it.
     */
    private int[] defaultColor;

    CutConsumer(VertexConsumer out, Matrix4f base, Matrix4f inverse, double[] bounds) {
      this.out = out;
      this.base = base;
      this.inverse = inverse;
      this.bounds = bounds;
      reset();
    }

    private void reset() {
      // Defaults for the next vertex: each color slot 255 and (0, 1, 0) in slots 13-15, unless a
      // fixed color is set.
      value = new double[16];
      value[3] = value[4] = value[5] = value[6] = 255;
      value[14] = 1;
      if (defaultColor != null) {
        for (var index = 0; index < 4; index++) {
          value[3 + index] = defaultColor[index];
        }
      }
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
      // Positions arrive already transformed by the pose; inverse brings them back to the entry's
      // local frame, where bounds are expressed.
      final var position = inverse.transformPosition(new Vector3f((float) x, (float) y, (float) z));
      value[0] = position.x;
      value[1] = position.y;
      value[2] = position.z;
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
      reset();
      // Vertices accumulate until four make a quad, which is then clipped before the list is
      // cleared.
      if (quad.size() != 4) {
        return;
      }

      for (final var piece : TrashBodyClip.clip(quad, bounds)) {
        if (piece.size() == 4) {
          for (final var vertex : piece) {
            emit(vertex);
          }
        } else {
          // Pieces with other vertex counts are fanned into triangles, each sent as a quad with
          // its last vertex doubled, since the wrapped buffer takes quads; a five-sided piece
          // becomes three quads, 12 vertices.
          for (var index = 1; index + 1 < piece.size(); index++) {
            emit(piece.get(0));
            emit(piece.get(index));
            emit(piece.get(index + 1));
            emit(piece.get(index + 1));
          }
        }
      }
      quad.clear();
    }

    private void emit(TrashBodyClip.Vertex vertex) {
      final var value = vertex.coords;
      // Reapplies the saved pose, and the int slots are rounded back from the stored doubles.
      final var position = base.transformPosition(new Vector3f(
        (float) value[0],
        (float) value[1],
        (float) value[2]
      ));
      out.m_5483_(position.x, position.y, position.z)
        .m_6122_(
          (int) Math.round(value[3]),
          (int) Math.round(value[4]),
          (int) Math.round(value[5]),
          (int) Math.round(value[6])
        )
        .m_7421_((float) value[7], (float) value[8])
        .m_7122_((int) Math.round(value[9]), (int) Math.round(value[10]))
        .m_7120_((int) Math.round(value[11]), (int) Math.round(value[12]))
        .m_5601_((float) value[13], (float) value[14], (float) value[15])
        .m_5752_();
    }
  }
}
