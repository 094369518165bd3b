/*
 * Lets the crosshair select an open lid on the client. At the AFTER_SKY render stage, and again
 * before a use-item key mapping is handled, pick casts the view ray over every TrashEntity in
 * chunks around the eye. It measures the distance to each lid at its current progress with
 * TrashLidRay. When a lid is at least as close as the present target, it overwrites the client's
 * hit result with a block hit.
 */
package com.d3.horrorblocks.trash;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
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
public final class TrashLidPicking {
    @SubscribeEvent
    public static void pick(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY)
            return;
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91073_ == null
                || client.f_91074_ == null
                || client.f_91072_ == null
                || client.m_91288_() == null)
            return;
        pick(event.getPartialTick());
    }

    /**
     * At highest priority and with partial tick 1, the target is refreshed from the latest pose
     * before lower-priority handlers of this input run.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void input(InputEvent.InteractionKeyMappingTriggered event) {
        if (event.isUseItem())
            pick(1.0F);
    }

    // Replaces the crosshair target with an open lid when it is closer than the current hit
    private static void pick(float partialTick) {
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91073_ == null
                || client.f_91074_ == null
                || client.f_91072_ == null
                || client.m_91288_() == null)
            return;
        Vec3 eye = client.m_91288_().m_20299_(partialTick);
        double range = client.f_91072_.m_105286_();
        Vec3 far = eye.m_82549_(client.m_91288_().m_20252_(partialTick).m_82490_(range));
        // The distance to beat starts at the current hit unless that is a miss, otherwise at full
        // reach, so a lid behind a hit block is never chosen.
        double distance = client.f_91077_ != null && client.f_91077_.m_6662_() != HitResult.Type.MISS
                ? eye.m_82554_(client.f_91077_.m_82450_())
                : range;
        BlockPos target = null;
        Vec3 hit = null;
        int centerX = Mth.m_14107_(eye.f_82479_) >> 4;
        int centerZ = Mth.m_14107_(eye.f_82481_) >> 4;
        // The chunk radius covers reach plus two blocks: a reach of 4.5 gives ceil(6.5 / 16) = 1,
        // a 3 by 3 square around the eye's chunk.
        int radius = (int) Math.ceil((range + 2.0D) / 16.0D);
        for (int chunkX = centerX - radius; chunkX <= centerX + radius; chunkX++)
            for (int chunkZ = centerZ - radius; chunkZ <= centerZ + radius; chunkZ++) {
                LevelChunk chunk = client.f_91073_.m_7726_().m_7587_(chunkX, chunkZ, ChunkStatus.f_62326_, false);
                if (chunk == null)
                    continue;
                for (BlockEntity entry : chunk.m_62954_().values())
                    if (entry instanceof TrashEntity entity && entity.m_58899_()
                            .m_203198_(eye.f_82479_, eye.f_82480_, eye.f_82481_) < (range + 2.0D) * (range + 2.0D)) {
                        float animation = entity.progress(partialTick);
                        if (animation <= 0.0F)
                            continue;
                        double candidate = TrashLidRay.hit(eye, far, entity.m_58899_(),
                                TrashBlock.turn(entity.m_58900_().m_61143_(TrashBlock.f_54117_)), animation);
                        // The 1.0E-5 slack lets a lid win a near tie; each accepted lid also
                        // lowers the bar for later ones, so the nearest lid wins.
                        if (candidate <= distance + 1.0E-5D) {
                            distance = candidate;
                            target = entity.m_58899_().m_7494_();
                            hit = eye.m_82549_(far.m_82546_(eye).m_82541_().m_82490_(distance));
                        }
                    }
            }
        if (target != null) {
            // Clamping 0.001 inside each face keeps the reported location within the target
            // block's cell.
            Vec3 location = new Vec3(
                    Mth.m_14008_(hit.f_82479_, target.m_123341_() + 0.001D, target.m_123341_() + 0.999D),
                    Mth.m_14008_(hit.f_82480_, target.m_123342_() + 0.001D, target.m_123342_() + 0.999D),
                    Mth.m_14008_(hit.f_82481_, target.m_123343_() + 0.001D, target.m_123343_() + 0.999D));
            client.f_91077_ = new BlockHitResult(location, Direction.UP, target, false);
            client.f_91076_ = null;
        }
    }
}
