/*
 * Supplies third-person arm poses for the cigar item through a client item extension. It returns
 * the discard pose while the stack is in disposal, the use pose while the entity is using that
 * very stack, and no custom pose otherwise. Each pose is a lambda that writes rotations and
 * visibility onto the model's arm parts from the entity's use ticks or the disposal clock.
 */
package com.d3.horrorblocks.cigar;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class CigarHandExtension implements IClientItemExtensions {

    private static final HumanoidModel.ArmPose USE =
            HumanoidModel.ArmPose.create("D3_CIGAR_USE", true, (model, entity, side) -> {
                // raise is 1 while lighting, else the draw curve of use ticks. Arm pitch mixes
                // from -0.3 toward -1.5 plus head pitch by raise, and yaw adds head yaw scaled by
                // raise, so at raise 0 the arm sits at fixed angles.
                float raise = CigarItem.isLighting(entity.m_21211_()) ? 1
                        : (float) CigarSmoking.draw(entity.m_21252_());
                // The cigar's arm is the posed side and the other arm holds the lighter; the left
                // side mirrors the turns.
                ModelPart arm = side == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
                ModelPart other = side == HumanoidArm.RIGHT ? model.f_102812_ : model.f_102811_;
                float mirror = side == HumanoidArm.RIGHT ? 1 : -1;
                arm.f_104203_ = (float) CigarLighting.mix(-0.3D,
                        -1.5F + model.f_102808_.f_104203_, raise);
                arm.f_104204_ = -0.2F * mirror + model.f_102808_.f_104204_ * raise;
                arm.f_104205_ = 0.04F * mirror;
                if (CigarItem.isLighting(entity.m_21211_())) {
                    // Every lighter-arm rotation is scaled by carry, so at carry 0 all three are
                    // zero.
                    float carry = (float) CigarLighting.approach(entity.m_21252_());
                    other.f_104203_ = (-1.2F + model.f_102808_.f_104203_) * carry;
                    other.f_104204_ = (0.5F * mirror + model.f_102808_.f_104204_) * carry;
                    other.f_104205_ = -0.12F * mirror * carry;
                }
            });
    private static final HumanoidModel.ArmPose DISCARD =
            HumanoidModel.ArmPose.create("D3_CIGAR_DISCARD", false, (model, entity, side) -> {
                // The hand is found from the side: the main arm's side means the main hand, the
                // other side the off hand.
                ItemStack stack = entity.m_21120_(side == entity.m_5737_()
                        ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
                // Body disposals hide both arms and both sleeves in the model.
                if (CigarDisposal.body(stack)) {
                    model.f_102812_.f_104207_ = false;
                    model.f_102811_.f_104207_ = false;
                    if (model instanceof PlayerModel<?> playerModel) {
                        playerModel.f_103374_.f_104207_ = false;
                        playerModel.f_103375_.f_104207_ = false;
                    }
                }
                double life = CigarDisposal.elapsed(stack, entity.m_9236_(), 0);
                ModelPart part = side == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
                // reach multiplies an ease of life/20 by one minus an ease of (life-30)/10. The
                // first factor is driven by the early ticks and the second by ticks 30 to 40.
                double reach = CigarLighting.ease(life / 20.0)
                        * (1 - CigarLighting.ease((life - 30.0) / 10.0));
                part.f_104203_ = (float) (CigarDisposal.body(stack) ? -0.2D * reach
                        : (-0.4D - 1.1D * reach));
                part.f_104204_ = (float) ((side == HumanoidArm.RIGHT ? -0.25D : 0.25D) * reach);
                // The posed side's arm and sleeve are hidden whatever the body flag is.
                part.f_104207_ = false;
                if (model instanceof PlayerModel<?> playerModel) {
                    if (side == HumanoidArm.RIGHT) playerModel.f_103375_.f_104207_ = false;
                    else playerModel.f_103374_.f_104207_ = false;
                }
            });

    @Override
    public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack item) {
        if (CigarDisposal.active(item)) return DISCARD;
        // The stack match is by identity, so an equal but separate stack does not get the use
        // pose.
        return entity.m_6117_() && entity.m_21211_() == item ? USE : null;
    }
}
