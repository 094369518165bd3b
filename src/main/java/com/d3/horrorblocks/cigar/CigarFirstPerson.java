/*
 * Replaces the first-person hand render for the cigar item. A hand-render event handler cancels
 * the default drawing and places the cigar from an animation rig frame instead. It pins the
 * player's arm to the cigar's grip point and, while lighting, also draws the second arm and the
 * lighter. A disposal branch takes over when the held stack is in disposal, following a
 * world-space matrix and an elapsed-tick clock. The arm helpers borrow the player renderer's own
 * arm and sleeve parts, overwrite their pose for one draw and put it back in a finally block.
 */
package com.d3.horrorblocks.cigar;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CigarFirstPerson {

    @SubscribeEvent
    public static void hand(RenderHandEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        // While a body-style disposal runs, every hand not holding the disposing stack is hidden
        // so only the disposal animation shows. The disposing stack is the main-hand one if it is
        // active, else the off-hand one.
        if (CigarDisposal.busy(player) && CigarDisposal.body(CigarDisposal.active(player.m_21205_())
                ? player.m_21205_() : player.m_21206_())
                && !CigarDisposal.active(player.m_21120_(event.getHand()))) {
            event.setCanceled(true);
            return;
        }
        boolean usingCigar = player.m_6117_() && player.m_21211_().m_150930_(CigarFeature.CIGAR.get());
        boolean lighting = usingCigar && CigarItem.isLighting(player.m_21211_());
        // During lighting both arms are drawn from the using hand's event below, so the other
        // hand's event is cancelled to avoid drawing an arm twice.
        if (lighting && event.getHand() != player.m_7655_()) {
            event.setCanceled(true);
            return;
        }
        boolean using = usingCigar && event.getHand() == player.m_7655_();
        // The using hand renders the live item in use rather than the event's stack; a held stack
        // in disposal then overrides either choice.
        ItemStack cigar = using ? player.m_21211_() : event.getItemStack();
        ItemStack held = player.m_21120_(event.getHand());
        if (CigarDisposal.active(held)) cigar = held;
        // Non-cigar stacks return without cancelling, leaving the default renderer to draw them.
        if (!cigar.m_150930_(CigarFeature.CIGAR.get())) return;
        if (CigarDisposal.active(cigar)) {
            dispose(event, cigar);
            return;
        }
        // From here the default hand render is suppressed and everything is drawn below.
        event.setCanceled(true);

        // flip marks a hand on the player's left: the main hand with a left main arm, or the off
        // hand with a right main arm. For example, a right-handed player's off hand gives true.
        // Lighting forces false, so the cigar stays on the right and the lighter arm goes on the
        // left.
        boolean flip = !lighting && (event.getHand() == InteractionHand.MAIN_HAND
                ? player.m_5737_() == HumanoidArm.LEFT
                : player.m_5737_() != HumanoidArm.LEFT);

        PoseStack pose = event.getPoseStack();
        MultiBufferSource buffer = event.getMultiBufferSource();
        int light = event.getPackedLight();
        // Animation time is use ticks plus the partial tick for smooth motion between ticks; a
        // hand not in use holds the frame at time 0.0.
        double age = using ? player.m_21252_() + event.getPartialTick() : 0.0;
        CigarAnimationRig.Frame anim = CigarAnimationRig.frame(age, lighting);
        Matrix4f model = new Matrix4f(anim.cigar);
        // rest is the rig's first frame at time zero, the reference the arm's tilt is measured
        // from.
        Matrix4f rest = new Matrix4f(CigarAnimationRig.raw(0, 0.0).cigar);
        Vector3f grip;
        Quaternionf restTilt;
        if (flip) {
            // Mirroring conjugates the matrix by an X flip (mirror, apply, mirror) so positions
            // and turns move to the left side, then turns it half a turn about Y. rest gets the
            // same treatment so the relative tilt below stays consistent.
            model = new Matrix4f().scale(-1.0F, 1.0F, 1.0F).mul(model).scale(-1.0F, 1.0F, 1.0F)
                    .rotateY((float) Math.PI);
            rest = new Matrix4f().scale(-1.0F, 1.0F, 1.0F).mul(rest).scale(-1.0F, 1.0F, 1.0F)
                    .rotateY((float) Math.PI);
        }
        // grip is the point 0.625 along the cigar's local X axis, where the hand is pinned.
        grip = model.transformPosition(new Vector3f(0.625F, 0.0F, 0.0F));
        Quaternionf joinTilt = model.getUnnormalizedRotation(new Quaternionf());
        restTilt = rest.getUnnormalizedRotation(new Quaternionf());
        // Multiplying by the inverse rest rotation leaves only how far the cigar has turned from
        // its rest pose, so the arm tilts by that difference, not by the full cigar rotation.
        // invert() changes restTilt in place.
        joinTilt.mul(restTilt.invert());
        arm(pose, buffer, light, flip, grip.x, grip.y, grip.z, 1.0F, joinTilt);
        // The cigar is drawn inside its own push/pop so its model matrix does not carry into the
        // lighter or smoke drawing below.
        pose.m_85836_();
        apply(pose, model);
        mc.m_91291_().m_269128_(cigar, ItemDisplayContext.NONE, light,
                OverlayTexture.f_118083_, pose, buffer, player.m_9236_(), 0);
        pose.m_85849_();
        if (lighting) {
            // The lighter arm is pinned at a fixed offset in the body frame and tilted relative to
            // frame 1 at time zero, the same relative-tilt approach as the grip arm; it always
            // uses the left arm.
            Vector3f slot = anim.body.transformPosition(new Vector3f(0.0F, -0.04F, 0.015F));
            Quaternionf tilt = anim.body.getUnnormalizedRotation(new Quaternionf());
            Quaternionf lifted = CigarAnimationRig.raw(1, 0.0).body.getUnnormalizedRotation(new Quaternionf());
            tilt.mul(lifted.invert());
            arm(pose, buffer, light, true, slot.x, slot.y, slot.z, 1.0F, tilt);
            CigarLighterRenderer.renderAuthored(pose, buffer, light, age, anim);
        }
        if (CigarItem.isLit(cigar)) {
            // The smoke socket sits at the far end from the grip, -0.9015625 on local X, taken
            // through the possibly mirrored model matrix.
            Vector3f socket = model.transformPosition(new Vector3f(-0.9015625F, 0.0F, 0.0F));
            CigarSmokeClient.emit(event, using, lighting, flip, age, new double[]{socket.x, socket.y, socket.z});
        }
    }

    /**
     * Draws a cigar whose stack is in disposal. The default hand render is cancelled first, so a
     * missing player or a null world matrix leaves this hand empty for the frame.
     */
    private static void dispose(RenderHandEvent event, ItemStack cigar) {
        event.setCanceled(true);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        Matrix4f world = CigarDisposalWorld.handItem(event, cigar);
        if (world == null) return;
        double tick = CigarDisposal.elapsed(cigar, mc.f_91074_.m_9236_(), event.getPartialTick());
        boolean flip = event.getHand() == InteractionHand.MAIN_HAND
                ? mc.f_91074_.m_5737_() == HumanoidArm.LEFT : mc.f_91074_.m_5737_() != HumanoidArm.LEFT;
        // The arm follows the cigar's grip until tick 36, then eases back to the rest grip over
        // ticks 36 to 44; at tick 40, for example, the blend weight is ease(0.5). For the mirrored
        // rest point only x is negated, not the full matrix mirror used in hand.
        Vector3f slot = world.transformPosition(new Vector3f(0.625F, 0.0F, 0.0F));
        if (tick >= 36.0) {
            Vector3f rest = CigarAnimationRig.raw(0, 0.0).cigar
                    .transformPosition(new Vector3f(0.625F, 0.0F, 0.0F));
            if (flip) rest.x = -rest.x;
            slot.lerp(rest, (float) CigarLighting.ease((tick - 36.0) / 8.0));
        }
        // An identity rotation is passed, so the arm keeps its default orientation and only its
        // hand position moves.
        arm(event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight(), flip,
                slot.x, slot.y, slot.z, 1.0F, new Quaternionf());
        // Body disposals also draw the authored arm on the opposite side. The body rig's hand
        // matrix is mirrored by the same X conjugation when flipped.
        if (CigarDisposal.body(cigar)) {
            Matrix4f body = CigarBodyRig.hand(tick);
            if (flip) body = new Matrix4f().scale(-1.0F, 1.0F, 1.0F).mul(body).scale(-1.0F, 1.0F, 1.0F);
            authoredArm(mc.f_91074_, event.getPoseStack(), event.getMultiBufferSource(),
                    event.getPackedLight(), !flip, body);
        }
        // The cigar itself is drawn only before tick 36, from a copy with the disposal key
        // removed. This leaves the held stack's tag untouched while the drawn copy lacks that key.
        if (tick < 36.0) {
            ItemStack shown = cigar.m_41777_();
            shown.m_41783_().m_128473_(CigarDisposal.KEY);
            event.getPoseStack().m_85836_();
            apply(event.getPoseStack(), world);
            mc.m_91291_().m_269128_(shown, ItemDisplayContext.NONE, event.getPackedLight(),
                    OverlayTexture.f_118083_, event.getPoseStack(), event.getMultiBufferSource(),
                    mc.f_91074_.m_9236_(), 0);
            event.getPoseStack().m_85849_();
        }
    }

    /**
     * Draws one arm and its sleeve with the given matrix as their whole placement; the parts' own
     * offsets and rotations are zeroed so only the matrix positions them. Invisible players get
     * nothing, and left picks the left arm and sleeve.
     */
    public static void authoredArm(AbstractClientPlayer player, PoseStack pose, MultiBufferSource buffer,
            int light, boolean left, Matrix4f hand) {
        if (player.m_20145_()) return;
        PlayerRenderer renderer = (PlayerRenderer) Minecraft.m_91087_().m_91290_()
                .m_114382_(player);
        PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
        ModelPart arm = left ? model.f_102812_ : model.f_102811_;
        ModelPart cuff = left ? model.f_103374_ : model.f_103375_;
        // All six offset and rotation values of both parts are saved, plus their visibility,
        // because the model is the player renderer's own instance. The finally block restores them
        // even if drawing throws.
        float[] saved = {
                arm.f_104200_, arm.f_104201_, arm.f_104202_, arm.f_104203_, arm.f_104204_, arm.f_104205_,
                cuff.f_104200_, cuff.f_104201_, cuff.f_104202_, cuff.f_104203_, cuff.f_104204_, cuff.f_104205_};
        boolean visibleArm = arm.f_104207_;
        boolean visibleCuff = cuff.f_104207_;
        cuff.f_104205_ = 0.0F;
        cuff.f_104204_ = 0.0F;
        cuff.f_104203_ = 0.0F;
        cuff.f_104202_ = 0.0F;
        cuff.f_104201_ = 0.0F;
        cuff.f_104200_ = 0.0F;
        arm.f_104205_ = 0.0F;
        arm.f_104204_ = 0.0F;
        arm.f_104203_ = 0.0F;
        arm.f_104202_ = 0.0F;
        arm.f_104201_ = 0.0F;
        arm.f_104200_ = 0.0F;
        // The arm is forced visible because the discard pose in CigarHandExtension can hide it;
        // the sleeve follows the player's sleeve setting.
        arm.f_104207_ = true;
        cuff.f_104207_ = player.m_36170_(left ? PlayerModelPart.LEFT_SLEEVE
                : PlayerModelPart.RIGHT_SLEEVE);
        pose.m_85836_();
        apply(pose, hand);
        try {
            // The arm uses a solid skin render type and the sleeve a translucent one.
            arm.m_104306_(pose, buffer.m_6299_(RenderType.m_110446_(player.m_108560_())),
                    light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
            cuff.m_104306_(pose, buffer.m_6299_(RenderType.m_110473_(player.m_108560_())),
                    light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        } finally {
            pose.m_85849_();
            arm.f_104200_ = saved[0];
            arm.f_104201_ = saved[1];
            arm.f_104202_ = saved[2];
            arm.f_104203_ = saved[3];
            arm.f_104204_ = saved[4];
            arm.f_104205_ = saved[5];
            cuff.f_104200_ = saved[6];
            cuff.f_104201_ = saved[7];
            cuff.f_104202_ = saved[8];
            cuff.f_104203_ = saved[9];
            cuff.f_104204_ = saved[10];
            cuff.f_104205_ = saved[11];
            arm.f_104207_ = visibleArm;
            cuff.f_104207_ = visibleCuff;
        }
    }

    /**
     * Draws an arm stretched between a start point and shoulder. A null pivot starts it at
     * (side*0.3125, -0.245, 0), for example (-0.3125, -0.245, 0) for the left arm, at full width.
     * A given pivot narrows the width to 0.6.
     */
    public static void anchoredArm(AbstractClientPlayer player, PoseStack pose, MultiBufferSource buffer,
            int light, boolean left, Vector3f shoulder, Vector3f pivot) {
        if (player.m_20145_()) {
            return;
        }

        float side = left ? -1 : 1;
        PlayerRenderer renderer = (PlayerRenderer) Minecraft.m_91087_().m_91290_()
                .m_114382_(player);
        PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
        ModelPart arm = left ? model.f_102812_ : model.f_102811_;
        ModelPart cuff = left ? model.f_103374_ : model.f_103375_;
        boolean slim = player.m_108564_().equals("slim");
        float sleeve = left ? slim ? .5F : 1 : -(slim ? .5F : 1);
        boolean direct = pivot != null;
        Vector3f reach = direct ? new Vector3f(pivot) : new Vector3f(side * .3125F, -.245F, 0);
        Vector3f against = new Vector3f(shoulder).sub(reach);
        // The distance is floored at 0.01 so neither the normalising division nor the Y scale
        // works from zero.
        float bone = Math.max(.01F, against.length());
        against.div(bone);
        // Turns the arm's downward axis towards the target point.
        Quaternionf turn = new Quaternionf().rotationTo(0, -1, 0, against.x, against.y, against.z);
        float[] saved = {
                arm.f_104200_, arm.f_104201_, arm.f_104202_, arm.f_104203_, arm.f_104204_, arm.f_104205_,
                cuff.f_104200_, cuff.f_104201_, cuff.f_104202_, cuff.f_104203_, cuff.f_104204_, cuff.f_104205_};
        boolean visibleArm = arm.f_104207_;
        boolean visibleCuff = cuff.f_104207_;
        cuff.f_104205_ = 0.0F;
        cuff.f_104204_ = 0.0F;
        cuff.f_104203_ = 0.0F;
        cuff.f_104202_ = 0.0F;
        cuff.f_104201_ = 0.0F;
        cuff.f_104200_ = 0.0F;
        arm.f_104205_ = 0.0F;
        arm.f_104204_ = 0.0F;
        arm.f_104203_ = 0.0F;
        arm.f_104202_ = 0.0F;
        arm.f_104201_ = 0.0F;
        arm.f_104200_ = 0.0F;
        arm.f_104207_ = true;
        cuff.f_104207_ = player.m_36170_(left ? PlayerModelPart.LEFT_SLEEVE : PlayerModelPart.RIGHT_SLEEVE);
        pose.m_85836_();
        pose.m_252880_(reach.x, reach.y, reach.z);
        pose.m_252781_(turn);
        // Y scale bone/0.625 stretches the arm to the start-to-shoulder distance, taking 0.625 as
        // its unscaled length; a distance of 0.3125, for example, halves it.
        pose.m_85841_(direct ? .6F : 1, bone / 0.625F, direct ? .6F : 1);
        pose.m_252781_(Axis.f_252529_.m_252977_(180.0F));
        // Shifts sideways by sleeve/16: 1/16 for classic skins, 1/32 for slim, with the sign set
        // by side.
        pose.m_252880_(-sleeve / 16.0F, 0.0F, 0.0F);
        try {
            arm.m_104306_(pose, buffer.m_6299_(RenderType.m_110446_(player.m_108560_())),
                    light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
            cuff.m_104306_(pose, buffer.m_6299_(RenderType.m_110473_(player.m_108560_())),
                    light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        } finally {
            pose.m_85849_();
            arm.f_104200_ = saved[0];
            arm.f_104201_ = saved[1];
            arm.f_104202_ = saved[2];
            arm.f_104203_ = saved[3];
            arm.f_104204_ = saved[4];
            arm.f_104205_ = saved[5];
            cuff.f_104200_ = saved[6];
            cuff.f_104201_ = saved[7];
            cuff.f_104202_ = saved[8];
            cuff.f_104203_ = saved[9];
            cuff.f_104204_ = saved[10];
            cuff.f_104205_ = saved[11];
            arm.f_104207_ = visibleArm;
            cuff.f_104207_ = visibleCuff;
        }
    }

    /**
     * Decomposes the matrix into translation, rotation and scale and applies them in that order.
     * Any shear or other non-TRS content in the matrix is dropped.
     */
    public static void apply(PoseStack pose, Matrix4f matrix) {
        Vector3f position = matrix.getTranslation(new Vector3f());
        Vector3f scale = matrix.getScale(new Vector3f());
        pose.m_252880_(position.x, position.y, position.z);
        pose.m_252781_(matrix.getUnnormalizedRotation(new Quaternionf()));
        pose.m_85841_(scale.x, scale.y, scale.z);
    }

    /**
     * Draws the local player's arm so its hand point lands at (x, y, z), turned by rotation about
     * that point. alpha 1 draws the arm solid and anything lower translucent; the sleeve is always
     * translucent.
     */
    public static void arm(PoseStack pose, MultiBufferSource buffer, int light, boolean left, double x, double y,
                           double z, float alpha, Quaternionf rotation) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91074_.m_20145_()) return;

        float side = left ? -1 : 1;
        PlayerRenderer renderer = (PlayerRenderer) mc.m_91290_().m_114382_(mc.f_91074_);
        PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
        ModelPart arm = left ? model.f_102812_ : model.f_102811_;
        ModelPart cuff = left ? model.f_103374_ : model.f_103375_;

        boolean slim = mc.f_91074_.m_108564_().equals("slim");
        // sleeve is the sideways hand offset in model pixels: 1 for classic skins, 0.5 for slim,
        // negated for the right arm.
        float sleeve = left ? slim ? .5f : 1 : -(slim ? .5f : 1);

        // Hand position inside the first-person arm transform, so the arm can be pinned to (x, y, z).
        Vector3f handle = new Matrix4f()
                .translate(side * 0.64000005F, -0.6F, -0.71999997F)
                .rotate(Axis.f_252436_.m_252977_(side * 45.0F))
                .translate(side * -1.0F, 3.6F, 3.5F)
                .rotate(Axis.f_252403_.m_252977_(side * 120.0F))
                .rotate(Axis.f_252529_.m_252977_(200.0F))
                .rotate(Axis.f_252436_.m_252977_(side * -135.0F))
                .translate(side * 5.6F, 0.0F, 0.0F)
                .transformPosition(new Vector3f(
                        (arm.f_104200_ + sleeve) / 16.0F,
                        (arm.f_104201_ + 8.5F) / 16.0F,
                        (arm.f_104202_ - 2.05F) / 16.0F));

        pose.m_85836_();
        pose.m_85837_(x, y, z);
        pose.m_252781_(rotation);
        // Order matters here. Moving to the target, rotating, subtracting handle and then
        // replaying the chain puts the hand point exactly at the target, with rotation about it.
        // These replayed steps must stay identical to the chain that built handle, or the hand
        // drifts off the target.
        pose.m_252880_(-handle.x, -handle.y, -handle.z);
        pose.m_85837_(side * 0.64000005, -0.6, -0.71999997);
        pose.m_252781_(Axis.f_252436_.m_252977_(side * 45.0F));
        pose.m_85837_(side * -1.0F, 3.6, 3.5);
        pose.m_252781_(Axis.f_252403_.m_252977_(side * 120.0F));
        pose.m_252781_(Axis.f_252529_.m_252977_(200.0F));
        pose.m_252781_(Axis.f_252436_.m_252977_(side * -135.0F));
        pose.m_85837_(side * 5.6, 0.0, 0.0);

        // Only rotations are zeroed here; the parts' offsets stay as they are because handle
        // already folds them in.
        float x0 = arm.f_104203_;
        float y0 = arm.f_104204_;
        float z0 = arm.f_104205_;
        float x1 = cuff.f_104203_;
        float y1 = cuff.f_104204_;
        float z1 = cuff.f_104205_;
        boolean shown0 = arm.f_104207_;
        boolean shown1 = cuff.f_104207_;
        cuff.f_104205_ = 0;
        cuff.f_104204_ = 0;
        cuff.f_104203_ = 0;
        arm.f_104205_ = 0;
        arm.f_104204_ = 0;
        arm.f_104203_ = 0;
        arm.f_104207_ = true;
        cuff.f_104207_ = mc.f_91074_.m_36170_(left ? PlayerModelPart.LEFT_SLEEVE : PlayerModelPart.RIGHT_SLEEVE);
        try {
            arm.m_104306_(pose, buffer.m_6299_(alpha == 1
                            ? RenderType.m_110446_(mc.f_91074_.m_108560_())
                            : RenderType.m_110473_(mc.f_91074_.m_108560_())),
                    light, OverlayTexture.f_118083_, 1, 1, 1, alpha);
            cuff.m_104306_(pose, buffer.m_6299_(RenderType.m_110473_(mc.f_91074_.m_108560_())),
                    light, OverlayTexture.f_118083_, 1, 1, 1, alpha);
        } finally {
            arm.f_104203_ = x0;
            arm.f_104204_ = y0;
            arm.f_104205_ = z0;
            cuff.f_104203_ = x1;
            cuff.f_104204_ = y1;
            cuff.f_104205_ = z1;
            arm.f_104207_ = shown0;
            cuff.f_104207_ = shown1;
            pose.m_85849_();
        }
    }
}
