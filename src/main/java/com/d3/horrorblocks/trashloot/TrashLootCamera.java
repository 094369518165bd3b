/*
 * Client-side camera animation for looting a trash bin. A network packet starts a session,
 * recording the anchor, the start tick and the player's yaw and pitch. The tick handler ends the
 * session, telling the server to cancel, when another screen appears, when the container screen
 * closes after being seen, or after 50 ticks. It resets without telling the server when the player
 * dies or moves out of range. Each camera-angle event asks TrashLootView.solve for a pose, checks
 * once per session that the path is clear, and then sets angles and position. Setting target to
 * null disables every handler.
 */
package com.d3.horrorblocks.trashloot;

import com.d3.horrorblocks.largetrash.LargeTrashBlock;
import com.d3.horrorblocks.largetrash.LargeTrashEntity;
import com.d3.horrorblocks.largetrash.LargeTrashLidRay;
import com.d3.horrorblocks.trash.TrashBlock;
import com.d3.horrorblocks.trash.TrashEntity;
import com.d3.horrorblocks.trash.TrashLidRay;

import java.lang.reflect.Method;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT)
public final class TrashLootCamera {
    /**
     * Looked up once when the class loads and invoked on every camera event to set the camera's
     * position.
     */
    private static final Method POSITION = ObfuscationReflectionHelper.findMethod(Camera.class, "m_90581_", Vec3.class);
    private static BlockPos target;
    /**
     * The game time, in ticks, at which the session began; progress is measured from it.
     */
    private static double started;
    /**
     * Yaw and pitch are captured at session start and passed to every solve call as the starting
     * orientation.
     */
    private static float yaw;
    private static float pitch;
    /**
     * Set once a ContainerScreen has been seen; after that, leaving it ends the session.
     */
    private static boolean menu;
    /**
     * checked and blocked hold the once-per-session path test; receive clears both, but reset does
     * not.
     */
    private static boolean checked;
    private static boolean blocked;

    public static void receive(TrashLootNetwork.Camera packet) {
        Minecraft client = Minecraft.m_91087_();
        // An inactive packet, or a missing player or world, ends any current session.
        if (!packet.active() || client.f_91074_ == null || client.f_91073_ == null) { reset(); return; }
        target = packet.pos();
        started = client.f_91073_.m_46467_();
        yaw = client.f_91074_.m_146908_();
        pitch = client.f_91074_.m_146909_();
        menu = false;
        checked = false;
        blocked = false;
    }

    private static void reset() {
        target = null;
        menu = false;
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || target == null) return;
        Minecraft client = Minecraft.m_91087_();
        // The out-of-range test compares against 64, measured from the centre of the target block;
        // this path resets without notifying the server.
        if (client.f_91073_ == null || client.f_91074_ == null || !client.f_91074_.m_6084_() || client.f_91074_.m_20275_(target.m_123341_() + 0.5, target.m_123342_() + 0.5, target.m_123343_() + 0.5) > 64) { reset(); return; }
        if (client.f_91080_ instanceof ContainerScreen) menu = true;
        else if (menu || client.f_91080_ != null || client.f_91073_.m_46467_() - started > 50) { TrashLootNetwork.cancel(); reset(); }
    }

    @SubscribeEvent
    public static void key(InputEvent.Key event) {
        // Escape pressed
        if (target != null && event.getKey() == 256 && event.getAction() == 1) { TrashLootNetwork.cancel(); reset(); }
    }

    @SubscribeEvent
    public static void camera(ViewportEvent.ComputeCameraAngles event) {
        if (target == null) return;
        Minecraft client = Minecraft.m_91087_();
        // Outside first person, no camera change is applied, but the session stays alive until the
        // tick handler ends it.
        if (client.f_91073_ == null || client.f_91074_ == null || client.f_91066_.m_92176_() != CameraType.FIRST_PERSON) return;
        // Progress is in seconds, clamped at 0 and including the partial tick so the motion is
        // smooth. For example, 10.5 ticks after start gives 0.525.
        double progress = Math.max(0, (client.f_91073_.m_46467_() + event.getPartialTick() - started) / 20);
        BlockState state = client.f_91073_.m_8055_(target);
        boolean large = state.m_60734_() instanceof LargeTrashBlock;
        if (!large && !(state.m_60734_() instanceof TrashBlock)) { reset(); return; }
        Direction facing = state.m_61143_(large ? LargeTrashBlock.f_54117_ : TrashBlock.f_54117_);
        int fill = state.m_61143_(large ? LargeTrashBlock.FILL : TrashBlock.FILL);
        // Only entries 0, 2, 3 and 5 of the bounds are passed to solve; the target's y and the
        // fill level supply the vertical part.
        double[] box = LargeTrashBlock.bounds(target, facing, new double[] {3, 0, 3, large ? 29 : 13, 21, 13});
        Vec3 eye = event.getCamera().m_90583_();
        // Once per session, sample the camera path and skip the animation if a wall or the lid is in the way.
        if (!checked) {
            checked = true;
            Vec3 clear = eye;
            float lid = 0;
            BlockEntity owner = client.f_91073_.m_7702_(target);
            if (owner instanceof TrashEntity trash) lid = trash.progress((float) event.getPartialTick());
            else if (owner instanceof LargeTrashEntity trash) lid = trash.progress((float) event.getPartialTick());
            // Samples 16 points along the path up to progress 0.58333 (i = 8 gives about 0.2917).
            // Each sample is joined to the previous clear point, and a block collider or the lid
            // within that segment marks the path as blocked.
            for (int i = 1; i <= 16; i++) {
                double[] shot = TrashLootView.solve(eye.f_82479_, eye.f_82480_, eye.f_82481_, box[0], box[2], box[3], box[5], target.m_123342_(), fill, yaw, pitch, 0.58333 * i / 16);
                Vec3 next = new Vec3(shot[0], shot[1], shot[2]);
                double reach = clear.m_82554_(next);
                // Zero-length segments skip the ray tests, but clear still moves to the next
                // point.
                if (reach > 0.000001) {
                    BlockHitResult wall = client.f_91073_.m_45547_(new ClipContext(clear, next, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, client.f_91074_));
                    double lidDistance = large ? LargeTrashLidRay.hit(clear, next, target, LargeTrashBlock.turn(facing), lid) : TrashLidRay.hit(clear, next, target, TrashBlock.turn(facing), lid);
                    if (wall.m_6662_() != HitResult.Type.MISS || lidDistance <= reach) { blocked = true; break; }
                }
                clear = next;
            }
        }
        // A blocked session leaves the normal camera untouched for its whole length.
        if (blocked) return;
        double[] view = TrashLootView.solve(eye.f_82479_, eye.f_82480_, eye.f_82481_, box[0], box[2], box[3], box[5], target.m_123342_(), fill, yaw, pitch, progress);
        event.setYaw((float) view[3]);
        event.setPitch((float) view[4]);
        event.setRoll(0);
        Vec3 desired = new Vec3(view[0], view[1], view[2]);
        Vec3 motion = desired.m_82546_(eye);
        if (motion.m_82556_() > 1e-10) {
            BlockHitResult wall = client.f_91073_.m_45547_(new ClipContext(eye, desired, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, client.f_91074_));
            // If a collider lies between the eye and the target pose, the camera stops 0.06 short
            // of the hit along the motion direction, or stays at the eye when the hit is within
            // 0.06.
            if (wall.m_6662_() != HitResult.Type.MISS) desired = eye.m_82554_(wall.m_82450_()) <= 0.06 ? eye : wall.m_82450_().m_82546_(motion.m_82541_().m_82490_(0.06));
        }
        // If the reflective call fails, the session is cleared before the error propagates, so
        // later events do nothing.
        try {
            POSITION.invoke(event.getCamera(), desired);
        } catch (ReflectiveOperationException failure) {
            reset();
            throw new IllegalStateException("Unable to apply trash looting camera", failure);
        }
    }
}
