/*
 * Draws the disposal animation for cigars held by players in the world, and supplies the matching
 * item matrix for the first-person hand pass. render, on the client event bus, acts only at the
 * AFTER_PARTICLES stage. It stores the world projection-times-pose matrix and the camera position
 * in static fields. Then, for each drawn player and hand, it builds a throw frame from
 * CigarDisposal, mirrors it for left-side hands, clamps the grip, and draws arms, the item and
 * periodic smoke. handItem reuses those stored fields to express the same frame in hand-pass
 * space, so it returns null until render has run once.
 */
package com.d3.horrorblocks.cigar;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT)
public final class CigarDisposalWorld {
    private static Matrix4f worldClip;
    private static Vec3 worldCamera;

    /**
     * Builds the stack that is actually drawn: it takes m_41777_ of the held stack and, when
     * m_41782_ holds, removes CigarDisposal.KEY from m_41783_, so the drawn item lacks that key.
     */
    private static ItemStack visibleStack(ItemStack stack) {
        ItemStack visual = stack.m_41777_();
        if (visual.m_41782_()) visual.m_41783_().m_128473_(CigarDisposal.KEY);
        return visual;
    }

    /**
     * Gives the item transform for the first-person hand pass. A body-disposal stack uses
     * CigarBodyRig.raw directly; any other stack has its world throw frame converted into
     * hand-pass space. Returns null before render has stored worldClip and worldCamera.
     */
    public static Matrix4f handItem(RenderHandEvent event, ItemStack stack) {
        if (CigarDisposal.body(stack)) {
            Matrix4f raw = CigarBodyRig.raw(CigarDisposal.elapsed(stack,
                    Minecraft.m_91087_().f_91074_.m_9236_(), event.getPartialTick()));
            // The hand is mirrored when it sits on the left: the main hand with a left main arm,
            // or the off hand with a right one. Mirroring conjugates with scale(-1,1,1) and then
            // turns half a turn about Y.
            boolean mirror = event.getHand() == InteractionHand.MAIN_HAND
                    ? Minecraft.m_91087_().f_91074_.m_5737_() == HumanoidArm.LEFT
                    : Minecraft.m_91087_().f_91074_.m_5737_() != HumanoidArm.LEFT;
            return mirror ? new Matrix4f().scale(-1, 1, 1).mul(raw)
                    .scale(-1, 1, 1).rotateY((float) Math.PI) : raw;
        }
        if (worldClip == null || worldCamera == null) return null;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        float pt = event.getPartialTick();
        double elapsed = CigarDisposal.elapsed(stack, player.m_9236_(), pt);
        Vec3 shoulder = player.m_20299_(pt);
        float yaw = Mth.m_14189_(pt, player.f_20884_, player.f_20883_);
        CigarThrowRig.Frame frame = CigarDisposal.frame(player, stack, elapsed, shoulder, yaw);
        Matrix4f itemMatrix = new Matrix4f(frame.item);
        boolean mirror = event.getHand() == InteractionHand.MAIN_HAND
                ? player.m_5737_() == HumanoidArm.LEFT
                : player.m_5737_() != HumanoidArm.LEFT;
        if (mirror) {
            itemMatrix = new Matrix4f().scale(-1, 1, 1).mul(itemMatrix)
                    .scale(-1, 1, 1).rotateY((float) Math.PI);
        }
        // This is the same placement render gives its pose stack: the shoulder relative to the
        // world camera, turned by 180 minus body yaw.
        Matrix4f shoulderMatrix = new Matrix4f().translate((float) (shoulder.f_82479_ - worldCamera.f_82479_),
                (float) (shoulder.f_82480_ - worldCamera.f_82480_), (float) (shoulder.f_82481_ - worldCamera.f_82481_))
                .rotateY((float) Math.toRadians(180.0F - yaw));
        // Multiplying by the inverse of projection times hand pose cancels the hand pass's own
        // transform. Once the hand pass applies the result, the net transform is worldClip times
        // shoulder times item, which puts the item where render draws it in the world.
        Matrix4f world = new Matrix4f(RenderSystem.getProjectionMatrix())
                .mul(event.getPoseStack().m_85850_().m_252922_()).invert().mul(worldClip)
                .mul(shoulderMatrix).mul(itemMatrix);
        // For the first 20 elapsed units the matrix blends from the rest pose of
        // CigarAnimationRig.raw(0, 0) toward the world placement, so the throw does not jump.
        // Translation and scale are lerped and rotation slerped; for example, elapsed 10 passes
        // 0.5 to CigarLighting.ease.
        if (elapsed < 20.0) {
            Matrix4f rest = new Matrix4f(CigarAnimationRig.raw(0, 0).cigar);
            if (mirror) rest = new Matrix4f().scale(-1, 1, 1).mul(rest).scale(-1, 1, 1).rotateY((float) Math.PI);
            float blend = (float) CigarLighting.ease(elapsed / 20.0);
            world = new Matrix4f()
                    .translate(rest.getTranslation(new Vector3f())
                            .lerp(world.getTranslation(new Vector3f()), blend))
                    .rotate(rest.getUnnormalizedRotation(new Quaternionf())
                            .slerp(world.getUnnormalizedRotation(new Quaternionf()), blend))
                    .scale(rest.getScale(new Vector3f()).lerp(world.getScale(new Vector3f()), blend));
        }
        return world;
    }

    /**
     * A single buffer source shared by all players and hands, handled in the finally block after
     * each hand.
     */
    private static final MultiBufferSource.BufferSource BUFFERS =
            MultiBufferSource.m_109898_(new BufferBuilder(1024));
    /**
     * Holds the tick of the last smoke puff and is shared by all players, so each qualifying tick
     * value emits only once. MIN_VALUE can never equal a multiple of 10, so the first qualifying
     * tick always emits.
     */
    private static int smokeTick = Integer.MIN_VALUE;

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) return;
        worldClip = new Matrix4f(event.getProjectionMatrix()).mul(event.getPoseStack().m_85850_().m_252922_());
        worldCamera = event.getCamera().m_90583_();
        for (AbstractClientPlayer player : minecraft.f_91073_.m_6907_()) {
            if (player == minecraft.f_91074_ && minecraft.f_91066_.m_92176_().m_90612_()) continue;
            if (player == minecraft.f_91074_ && minecraft.f_91066_.f_92062_) continue;
            for (InteractionHand hand : InteractionHand.values()) {
                ItemStack stack = player.m_21120_(hand);
                if (!CigarDisposal.active(stack)) continue;
                float pt = event.getPartialTick();
                double elapsed = CigarDisposal.elapsed(stack, minecraft.f_91073_, pt);
                // Only elapsed values in [0, 44) are drawn; any hand outside that window is
                // skipped for this frame.
                if (elapsed < 0.0 || elapsed >= 44.0) continue;
                Vec3 shoulder = player.m_20299_(pt);
                float yaw = Mth.m_14189_(pt, player.f_20884_, player.f_20883_);
                CigarThrowRig.Frame frame = CigarDisposal.frame(player, stack, elapsed, shoulder, yaw);
                boolean mirror = hand == InteractionHand.MAIN_HAND
                        ? player.m_5737_() == HumanoidArm.LEFT
                        : player.m_5737_() != HumanoidArm.LEFT;
                Matrix4f itemMatrix = new Matrix4f(frame.item);
                Vector3f grip = new Vector3f(frame.grip);
                Quaternionf wrist = new Quaternionf(frame.wrist);
                if (mirror) {
                    itemMatrix = new Matrix4f().scale(-1, 1, 1).mul(itemMatrix).scale(-1, 1, 1)
                            .rotateY((float) Math.PI);
                    grip.x = -grip.x;
                    new Matrix4f().scale(-1, 1, 1).rotate(wrist)
                            .scale(-1, 1, 1).getUnnormalizedRotation(new Quaternionf());
                }
                // A visible item shifts the grip 0.09 outward along X, with the sign following the
                // mirror, and 0.025 toward negative Z.
                if (frame.visible) grip.add(mirror ? -0.09F : 0.09F, 0.0F, -0.025F);
                // Clamp the grip to the arm's reach from the upper-arm seam.
                Vector3f seam = new Vector3f(mirror ? -0.3125F : 0.3125F, -0.245F, 0.0F);
                Vector3f authored = new Vector3f(grip).sub(seam);
                float len = authored.length();
                // A grip farther than 0.85 from the seam is pulled back along the same direction.
                // For example, grip (0.3125, -0.245, -1.0) is 1.0 away, so it becomes (0.3125,
                // -0.245, -0.85).
                if (len > 0.85F) {
                    Vector3f reachable = authored.mul(0.85F / len).add(seam);
                    // Before elapsed 20 the item moves by the same offset so it stays in the
                    // clamped hand. After that only the grip is clamped.
                    if (elapsed < 20.0) {
                        Vector3f delta = new Vector3f(reachable).sub(grip);
                        itemMatrix.setTranslation(itemMatrix.getTranslation(new Vector3f()).add(delta));
                    }
                    grip.set(reachable);
                }
                Vec3 camera = event.getCamera().m_90583_();
                PoseStack poseStack = event.getPoseStack();
                int light = minecraft.m_91290_().m_114394_(player, pt);
                Matrix4f inverse = new Matrix4f(poseStack.m_85850_().m_252922_()).invert();
                // Opens the scope that the finally block closes. Inside it the origin is the
                // shoulder relative to the camera, turned by 180 minus yaw to match handItem's
                // shoulder matrix.
                poseStack.m_85836_();
                poseStack.m_85837_(shoulder.f_82479_ - camera.f_82479_, shoulder.f_82480_ - camera.f_82480_,
                        shoulder.f_82481_ - camera.f_82481_);
                poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
                try {
                    Vector3f screenTip = null;
                    if (player == minecraft.f_91074_ && minecraft.f_91066_.m_92176_().m_90612_()) {
                        screenTip = new Vector3f((mirror ? -1 : 1) * 0.35F * 0.45F
                                / Math.max(0.1F, Math.abs(event.getProjectionMatrix().m00())), -0.6075F
                                / Math.max(0.1F, Math.abs(event.getProjectionMatrix().m11())), -0.45F);
                        inverse.transformDirection(screenTip);
                        screenTip.add((float) (camera.f_82479_ - shoulder.f_82479_),
                                (float) (camera.f_82480_ - shoulder.f_82480_),
                                (float) (camera.f_82481_ - shoulder.f_82481_))
                                .rotateY((float) Math.toRadians(yaw - 180.0F));
                    }
                    CigarFirstPerson.anchoredArm(player, poseStack, BUFFERS, light, mirror, grip, screenTip);
                    // Body disposals also draw the opposite arm, posed by CigarBodyRig.hand. This
                    // mirror omits the Y half-turn used for item matrices.
                    if (CigarDisposal.body(stack)) {
                        Matrix4f supportHand = CigarBodyRig.hand(elapsed);
                        if (mirror) supportHand = new Matrix4f().scale(-1, 1, 1).mul(supportHand)
                                .scale(-1, 1, 1);
                        CigarFirstPerson.authoredArm(player, poseStack, BUFFERS, light, !mirror, supportHand);
                    }
                    if (frame.visible) {
                        poseStack.m_85836_();
                        CigarFirstPerson.apply(poseStack, itemMatrix);
                        minecraft.m_91291_().m_269128_(visibleStack(stack), ItemDisplayContext.NONE,
                                light, OverlayTexture.f_118083_, poseStack, BUFFERS, player.m_9236_(), 0);
                        poseStack.m_85849_();
                    }
                    // Emit smoke from the lit tip every 10 ticks while the cigar is visible.
                    if (frame.visible && CigarItem.isLit(stack) && player.f_19797_ % 10 == 0
                            && smokeTick != player.f_19797_) {
                        // Recording the tick stops the many frames drawn during one tick from each
                        // emitting a puff.
                        smokeTick = player.f_19797_;
                        // The tip lies 0.9015625 along negative item X in shoulder space. The next
                        // lines turn it about Y by 180 minus yaw by hand, which gives a world
                        // offset from the shoulder.
                        Vector3f tip = itemMatrix.transformPosition(new Vector3f(-0.9015625F, 0, 0));
                        double radians = Math.toRadians(180.0F - yaw);
                        double tipX = Math.cos(radians) * tip.x + Math.sin(radians) * tip.z;
                        double tipZ = -Math.sin(radians) * tip.x + Math.cos(radians) * tip.z;
                        minecraft.f_91073_.m_7106_(CigarFeature.SMOKE.get(), shoulder.f_82479_ + tipX,
                                shoulder.f_82480_ + tip.y, shoulder.f_82481_ + tipZ, 0.0, 0.008, 0.0);
                    }
                } finally {
                    // BUFFERS.m_109911_ and the closing of the shoulder scope run for every hand,
                    // even when a draw throws.
                    BUFFERS.m_109911_();
                    poseStack.m_85849_();
                }
            }
        }
    }
}
