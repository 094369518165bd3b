/*
 * Gives a living entity a custom arm pose while the stack in that hand has an active break action.
 * The pose is timed by the action's elapsed time. The angles are written straight into the
 * humanoid model's arm when the pose is applied.
 */
package com.d3.horrorblocks.bottle;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class BottleHandExtension implements IClientItemExtensions {
    // Raises the arm while the bottle is held, swings it down between ticks 18 and 30 and eases back afterwards.
    private static final HumanoidModel.ArmPose POSE = HumanoidModel.ArmPose.create("D3_BOTTLE_BREAK", false, (model, entity, side) -> {
        // Picks the stack of the hand on the side being posed: the main hand when that side is the
        // entity's main arm, otherwise the off hand.
        double time = BottleBreakAction.elapsed(entity.m_21120_(side == entity.m_5737_() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND), entity.m_9236_(), 0f);
        var arm = side == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
        // Swing is a rising factor multiplied by one minus a later factor. At full swing the arm
        // pitch is -0.8 - 1.5 = -2.3, plus half the head's pitch.
        float swing = (float) (BottleBreakRules.ease((time - 18D) / 12D) * (1D - BottleBreakRules.ease((time - 30D) / 6D)));
        arm.f_104203_ = -0.8f - 1.5f * swing + model.f_102808_.f_104203_ * 0.5f;
        arm.f_104204_ = model.f_102808_.f_104204_ * 0.5f;
    });

    @Override
    public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
        // Returning null leaves the pose to the default handling.
        return BottleBreakAction.active(stack) ? POSE : null;
    }
}
