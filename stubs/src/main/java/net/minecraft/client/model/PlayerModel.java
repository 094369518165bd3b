// Stand-in for Minecraft's PlayerModel: the humanoid model with a sleeve over each arm.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart f_103374_ = new ModelPart(5, 2, 0, new float[] {-1.25F, -2.25F, -2.25F}, new float[] {4.5F, 12.5F, 4.5F});
    public final ModelPart f_103375_ = new ModelPart(-5, 2, 0, new float[] {-3.25F, -2.25F, -2.25F}, new float[] {4.5F, 12.5F, 4.5F});

    /** Each sleeve follows its arm. */
    @Override
    public void setupAnim(T entity, ArmPose right, ArmPose left) {
        super.setupAnim(entity, right, left);
        f_103375_.f_104203_ = f_102811_.f_104203_;
        f_103375_.f_104204_ = f_102811_.f_104204_;
        f_103374_.f_104203_ = f_102812_.f_104203_;
        f_103374_.f_104204_ = f_102812_.f_104204_;
    }
}
