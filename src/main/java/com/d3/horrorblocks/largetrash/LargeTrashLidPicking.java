/*
 * Lets the player target an open large trash can lid that swings out past its block. Once per
 * frame, and again just before the use key is handled, both handlers call the private pick. That
 * method casts a ray of the current reach from minecraft.m_91288_() and tests it against the swung
 * lid of every nearby LargeTrashEntity. If a lid is no farther than the existing hit, it
 * overwrites minecraft.f_91077_ with a block hit on one of the can's cells.
 */
package com.d3.horrorblocks.largetrash;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT)
public final class LargeTrashLidPicking {
  @SubscribeEvent
  public static void pick(RenderLevelStageEvent event) {
    // The event fires once for each stage in a frame, so filtering to one stage keeps the pick to
    // a single pass.
    if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) {
      return;
    }

    final var minecraft = Minecraft.m_91087_();
    if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || minecraft.f_91072_ == null
      || minecraft.m_91288_() == null) {
      return;
    }

    pick(event.getPartialTick());
  }

  /**
   * Highest priority so the refreshed hit is in place before lower-priority listeners of this
   * event run.
   */
  @SubscribeEvent(priority = EventPriority.HIGHEST)
  public static void input(InputEvent.InteractionKeyMappingTriggered triggered) {
    if (triggered.isUseItem()) {
      // refresh the lid pick before the use key is handled
      pick(1f);
    }
  }

  private static void pick(float partialTick) {
    final var minecraft = Minecraft.m_91087_();
    if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || minecraft.f_91072_ == null
      || minecraft.m_91288_() == null) {
      return;
    }

    final var start = minecraft.m_91288_().m_20299_(partialTick);
    double reach = minecraft.f_91072_.m_105286_();
    final var end = start.m_82549_(minecraft.m_91288_().m_20252_(partialTick).m_82490_(reach));
    // The starting bound is the full reach on a miss, else the distance to the existing hit, so a
    // lid only wins when it is at least as close as what was already targeted.
    var best = minecraft.f_91077_ == null || minecraft.f_91077_.m_6662_() == HitResult.Type.MISS
      ? reach : start.m_82554_(minecraft.f_91077_.m_82450_());
    BlockPos selected = null;
    Vec3 tip = null;

    final var centerX = Mth.m_14107_(start.f_82479_) >> 4;
    final var centerZ = Mth.m_14107_(start.f_82481_) >> 4;
    // Chunk radius of the scan: with reach 4.5, (4.5 + 2) / 16 rounds up to 1, giving a 3 by 3
    // square of chunks around the start point.
    final var range = (int) Math.ceil((reach + 2) / 16);
    for (var chunkX = centerX - range; chunkX <= centerX + range; chunkX++) {
      for (var chunkZ = centerZ - range; chunkZ <= centerZ + range; chunkZ++) {
        final var chunk = minecraft.f_91073_.m_7726_().m_7587_(chunkX, chunkZ, ChunkStatus.f_62326_, false);
        if (chunk == null) {
          continue;
        }

        for (final var blockEntity : chunk.m_62954_().values()) {
          if (!(blockEntity instanceof LargeTrashEntity trash) || trash.m_58899_()
            .m_203198_(start.f_82479_, start.f_82480_, start.f_82481_) >= (reach + 2) * (reach + 2)) {
            continue;
          }

          final var progress = trash.progress(partialTick);
          // A closed lid, with progress 0, is never tested.
          if (progress <= 0f) {
            continue;
          }

          final var distance = LargeTrashLidRay.hit(
            start,
            end,
            trash.m_58899_(),
            LargeTrashBlock.turn(trash.m_58900_().m_61143_(LargeTrashBlock.f_54117_)),
            progress
          );
          // A miss comes back as positive infinity and never passes; the small epsilon lets a lid
          // that ties with the current hit still win.
          if (distance <= best + 0.00001) {
            best = distance;
            tip = start.m_82549_(end.m_82546_(start).m_82541_().m_82490_(distance));
            final var facing = trash.m_58900_().m_61143_(LargeTrashBlock.f_54117_);
            final var width = LargeTrashBlock.width(facing);
            // Picks which of the two cells across the can's width holds the tip. With width
            // components (1, 0) and a tip 1.7 blocks past the anchor x, the sum is 1.7 and along
            // is 1, while a tip 0.4 past gives 0.
            final var along = (tip.f_82479_ - trash.m_58899_().m_123341_() - 0.5) * width.m_122429_()
              + (tip.f_82481_ - trash.m_58899_().m_123343_() - 0.5) * width.m_122431_() + 0.5 > 1 ? 1 : 0;
            selected = LargeTrashBlock.cell(trash.m_58899_(), facing, along, 1);
          }
        }
      }
    }

    if (selected != null) {
      // The tip is clamped 0.001 inside the selected block, so the hit location lies within that
      // block even when the lid surface sits outside it.
      tip = new Vec3(
        Mth.m_14008_(tip.f_82479_, selected.m_123341_() + 0.001, selected.m_123341_() + 0.999),
        Mth.m_14008_(tip.f_82480_, selected.m_123342_() + 0.001, selected.m_123342_() + 0.999),
        Mth.m_14008_(tip.f_82481_, selected.m_123343_() + 0.001, selected.m_123343_() + 0.999)
      );
      minecraft.f_91077_ = new BlockHitResult(tip, net.minecraft.core.Direction.UP, selected, false);
      minecraft.f_91076_ = null;
    }
  }
}
