// Stand-in for Minecraft's HumanoidModel: head, body and arms, and Forge's arm poses that items may ask for.
package net.minecraft.client.model;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.IArmPoseTransformer;

public class HumanoidModel<T extends LivingEntity> {
    public final ModelPart f_102808_ = new ModelPart(0, 0, 0, -4, -8, -4, 4, 0, 4);
    public final ModelPart body = new ModelPart(0, 0, 0, -4, 0, -2, 4, 12, 2);
    public final ModelPart f_102811_ = new ModelPart(-5, 2, 0, -3, -2, -2, 1, 10, 2);
    public final ModelPart f_102812_ = new ModelPart(5, 2, 0, -1, -2, -2, 3, 10, 2);

    /** The parts in drawing order. */
    public List<ModelPart> parts() {
        return List.of(f_102808_, body, f_102811_, f_102812_);
    }

    /** Every part back to its rest turn and shown, as each frame's pose starts. */
    public void rest() {
        for (ModelPart part : parts()) {
            part.f_104203_ = part.f_104204_ = part.f_104205_ = 0.0F;
            part.f_104207_ = true;
        }
    }

    public void translateToHand(HumanoidArm arm, PoseStack pose) {
        (arm == HumanoidArm.LEFT ? f_102812_ : f_102811_).translateAndRotate(pose);
    }

    public static final class ArmPose {
        private final IArmPoseTransformer transformer;

        private ArmPose(IArmPoseTransformer transformer) {
            this.transformer = transformer;
        }

        public static ArmPose create(String name, boolean twoHanded, IArmPoseTransformer transformer) {
            return new ArmPose(transformer);
        }

        public void applyTransform(HumanoidModel<?> model, LivingEntity entity, HumanoidArm arm) {
            transformer.applyTransform(model, entity, arm);
        }
    }
}
