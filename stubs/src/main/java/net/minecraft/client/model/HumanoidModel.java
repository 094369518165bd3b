// Stand-in for Minecraft's HumanoidModel: a head and two arms, posed as the entity stands and holds its items.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.IArmPoseTransformer;

public class HumanoidModel<T extends LivingEntity> {
    public final ModelPart f_102808_ = new ModelPart(0, 0, 0, new float[] {-4, -8, -4}, new float[] {8, 8, 8});
    public final ModelPart f_102811_ = new ModelPart(-5, 2, 0, new float[] {-3, -2, -2}, new float[] {4, 12, 4});
    public final ModelPart f_102812_ = new ModelPart(5, 2, 0, new float[] {-1, -2, -2}, new float[] {4, 12, 4});

    /** The head follows the look; the arms hang down unless a pose of a hand's item turns them. */
    public void setupAnim(T entity, ArmPose right, ArmPose left) {
        f_102808_.f_104203_ = (float) Math.toRadians(entity.m_146909_());
        for (ModelPart arm : new ModelPart[] {f_102811_, f_102812_}) {
            arm.f_104203_ = 0.0F;
            arm.f_104204_ = 0.0F;
            arm.f_104205_ = 0.0F;
        }
        if (right != null) right.transformer.applyTransform(this, entity, HumanoidArm.RIGHT);
        if (left != null) left.transformer.applyTransform(this, entity, HumanoidArm.LEFT);
    }

    /** Forge lets a mod add an arm pose of its own. */
    public static final class ArmPose {
        private final String name;
        private final IArmPoseTransformer transformer;

        private ArmPose(String name, IArmPoseTransformer transformer) {
            this.name = name;
            this.transformer = transformer;
        }

        public static ArmPose create(String name, boolean twoHanded, IArmPoseTransformer transformer) {
            return new ArmPose(name, transformer);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
