/*
 * Replaces the vanilla first-person hand render whenever a bottle or broken bottle is in the
 * rendered hand. While an action runs it takes the animation frame for the elapsed time, with the
 * break point converted into the hand's local space; otherwise it takes a swing frame. Frames are
 * built for the right side and mirrored for the left. It then draws the player's own arm and
 * sleeve from the frame's grip and wrist, and the item from the frame's item matrix, cancelling
 * the event so only this render shows.
 */
package com.d3.horrorblocks.bottle;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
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
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BottleFirstPerson {
    @SubscribeEvent
    public static void hand(RenderHandEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;

        if (player == null) {
            return;
        }

        ItemStack stack = event.getItemStack();
        ItemStack held = player.m_21120_(event.getHand());

        // A hand whose stack carries a running action is drawn from that stack even when the event
        // supplies another.
        if (BottleBreakAction.active(held) && (held.m_150930_(BottleFeature.ITEM.get()) || held.m_150930_(BottleFeature.BROKEN.get()))) {
            stack = held;
        }

        if (!stack.m_150930_(BottleFeature.ITEM.get()) && !stack.m_150930_(BottleFeature.BROKEN.get())) {
            return;
        }

        double elapsed = BottleBreakAction.elapsed(stack, player.m_9236_(), event.getPartialTick());
        // elapsed is -1 with no record, so active needs both bounds.
        boolean active = elapsed >= 0.0 && elapsed < BottleBreakRules.END;
        // True when this hand renders on the left: the main hand with a left main arm, or the off
        // hand with a right main arm.
        boolean left = event.getHand() == InteractionHand.MAIN_HAND
            ? player.m_5737_() == HumanoidArm.LEFT
            : player.m_5737_() != HumanoidArm.LEFT;
        Vector3f target = null;

        if (active) {
            // Bring the world-space break target into the current hand pose space.
            Camera camera = minecraft.f_91063_.m_109153_();
            // Subtracting the camera position and undoing the camera rotation gives view space;
            // the inverted pose matrix then maps that into the space the frame is built in.
            Vec3 hit = BottleBreakAction.target(stack).m_82546_(camera.m_90583_());
            target = new Vector3f(
                (float) hit.f_82479_,
                (float) hit.f_82480_,
                (float) hit.f_82481_
            ).rotate(new Quaternionf(camera.m_253121_()).conjugate());
            new Matrix4f(event.getPoseStack().m_85850_().m_252922_()).invert().transformPosition(target);

            // Mirroring x puts the target in right-hand space, matching the frames, which are
            // mirrored back below.
            if (left) {
                target.x = -target.x;
            }
        }

        BottleAnimation.Frame frame = active
            ? BottleAnimation.frame(elapsed, target)
            : BottleAnimation.swing(event.getSwingProgress(), stack.m_150930_(BottleFeature.BROKEN.get()));
        Matrix4f item = new Matrix4f(frame.item);
        Vector3f grip = new Vector3f(frame.grip);
        Quaternionf wrist = new Quaternionf(frame.wrist);

        if (left) {
            // Conjugating by an x flip mirrors the transform: x translation changes sign and
            // rotations about y and z reverse.
            item = new Matrix4f().scale(-1.0F, 1.0F, 1.0F).mul(item).scale(-1.0F, 1.0F, 1.0F);
            grip.x = -grip.x;
            wrist = new Matrix4f().scale(-1.0F, 1.0F, 1.0F).rotate(wrist).scale(-1.0F, 1.0F, 1.0F)
                .getUnnormalizedRotation(new Quaternionf());
        }

        // Cancelling hides the vanilla hand; everything after draws its replacement.
        event.setCanceled(true);
        PoseStack pose = event.getPoseStack();
        MultiBufferSource buffer = event.getMultiBufferSource();
        int light = event.getPackedLight();
        // The arm pushes and pops its own pose, so the item starts from the event's pose, not the
        // arm's.
        arm(pose, buffer, light, left, grip.x, grip.y, grip.z, 1.0F, wrist);
        pose.m_85836_();
        apply(pose, item);
        // Display context NONE leaves the item's placement to the frame alone; the default overlay
        // and seed 0 are used.
        minecraft.m_91291_().m_269128_(
            stack,
            ItemDisplayContext.NONE,
            light,
            OverlayTexture.f_118083_,
            pose,
            buffer,
            player.m_9236_(),
            0
        );
        pose.m_85849_();
    }

    /**
     * Only the matrix's translation and then its rotation are applied to the pose, in that order.
     */
    private static void apply(PoseStack pose, Matrix4f item) {
        Vector3f move = item.getTranslation(new Vector3f());
        pose.m_252880_(move.x, move.y, move.z);
        pose.m_252781_(item.getUnnormalizedRotation(new Quaternionf()));
    }

    private static void arm(
        PoseStack pose,
        MultiBufferSource buffers,
        int light,
        boolean left,
        double x,
        double y,
        double z,
        float alpha,
        Quaternionf wrist
    ) {
        Minecraft minecraft = Minecraft.m_91087_();

        // Nothing is drawn without a local player or when its m_20145_ check holds.
        if (minecraft.f_91074_ == null || minecraft.f_91074_.m_20145_()) {
            return;
        }

        float side = left ? -1.0F : 1.0F;
        PlayerRenderer renderer = (PlayerRenderer) minecraft.m_91290_().m_114382_(minecraft.f_91074_);
        PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
        ModelPart part = left ? model.f_102812_ : model.f_102811_;
        ModelPart sleeve = left ? model.f_103374_ : model.f_103375_;
        boolean slim = minecraft.f_91074_.m_108564_().equals("slim");
        // Slim models shift the pivot by 0.5 instead of 1.0, signed by side.
        float texture = left ? slim ? 0.5F : 1.0F : -(slim ? 0.5F : 1.0F);
        // Where the shoulder pivot ends up after the first-person arm transform, so it can be cancelled out.
        Vector3f anchor = new Matrix4f()
            .translate(side * 0.64000005F, -0.6F, -0.71999997F)
            .rotate(Axis.f_252436_.m_252977_(side * 45.0F))
            .translate(side * -1.0F, 3.6F, 3.5F)
            .rotate(Axis.f_252403_.m_252977_(side * 120.0F))
            .rotate(Axis.f_252529_.m_252977_(200.0F))
            .rotate(Axis.f_252436_.m_252977_(side * -135.0F))
            .translate(side * 5.6F, 0.0F, 0.0F)
            .transformPosition(new Vector3f(
                (part.f_104200_ + texture) / 16.0F,
                (part.f_104201_ + 8.5F) / 16.0F,
                (part.f_104202_ - 2.05F) / 16.0F
            ));
        // The chain at 527 to 533 must stay identical to the one that built anchor: translating by
        // -anchor first sends the transformed pivot to the origin, so it lands exactly on (x, y,
        // z) and the wrist rotation turns the arm about that point.
        pose.m_85836_();
        pose.m_85837_(x, y, z);
        pose.m_252781_(wrist);
        pose.m_252880_(-anchor.x, -anchor.y, -anchor.z);
        pose.m_85837_(side * 0.64000005, -0.6, -0.71999997);
        pose.m_252781_(Axis.f_252436_.m_252977_(side * 45.0F));
        pose.m_85837_(side * -1.0F, 3.6, 3.5);
        pose.m_252781_(Axis.f_252403_.m_252977_(side * 120.0F));
        pose.m_252781_(Axis.f_252529_.m_252977_(200.0F));
        pose.m_252781_(Axis.f_252436_.m_252977_(side * -135.0F));
        pose.m_85837_(side * 5.6, 0.0, 0.0);
        // Saves the renderer model's angles and visibility so the finally block can put them back
        // for other uses of that model.
        float armX = part.f_104203_;
        float armY = part.f_104204_;
        float armZ = part.f_104205_;
        float sleeveX = sleeve.f_104203_;
        float sleeveY = sleeve.f_104204_;
        float sleeveZ = sleeve.f_104205_;
        boolean armSeen = part.f_104207_;
        boolean sleeveSeen = sleeve.f_104207_;
        // Zeroed angles leave the arm's orientation to the pose stack alone.
        sleeve.f_104205_ = 0.0F;
        sleeve.f_104204_ = 0.0F;
        sleeve.f_104203_ = 0.0F;
        part.f_104205_ = 0.0F;
        part.f_104204_ = 0.0F;
        part.f_104203_ = 0.0F;
        // The arm is forced visible, while the sleeve follows the player's own sleeve setting.
        part.f_104207_ = true;
        sleeve.f_104207_ = minecraft.f_91074_.m_36170_(
            left ? PlayerModelPart.LEFT_SLEEVE : PlayerModelPart.RIGHT_SLEEVE
        );

        try {
            part.m_104306_(
                pose,
                buffers.m_6299_(
                    alpha == 1.0F
                        ? RenderType.m_110446_(minecraft.f_91074_.m_108560_())
                        : RenderType.m_110473_(minecraft.f_91074_.m_108560_())
                ),
                light,
                OverlayTexture.f_118083_,
                1.0F,
                1.0F,
                1.0F,
                alpha
            );
            sleeve.m_104306_(
                pose,
                buffers.m_6299_(
                    RenderType.m_110473_(minecraft.f_91074_.m_108560_())
                ),
                light,
                OverlayTexture.f_118083_,
                1.0F,
                1.0F,
                1.0F,
                alpha
            );
        } finally {
            // Restoring in finally keeps the model and pose stack intact even if drawing throws.
            part.f_104203_ = armX;
            part.f_104204_ = armY;
            part.f_104205_ = armZ;
            sleeve.f_104203_ = sleeveX;
            sleeve.f_104204_ = sleeveY;
            sleeve.f_104205_ = sleeveZ;
            part.f_104207_ = armSeen;
            sleeve.f_104207_ = sleeveSeen;
            pose.m_85849_();
        }
    }
}
