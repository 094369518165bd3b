// Stand-in for Minecraft's PlayerModel: the humanoid model with sleeves over the arms.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart f_103374_ = new ModelPart(5, 2, 0, -1.25F, -2.25F, -2.25F, 3.25F, 10.25F, 2.25F);
    public final ModelPart f_103375_ = new ModelPart(-5, 2, 0, -3.25F, -2.25F, -2.25F, 1.25F, 10.25F, 2.25F);

    @Override
    public List<ModelPart> parts() {
        List<ModelPart> parts = new ArrayList<>(super.parts());
        parts.add(f_103374_);
        parts.add(f_103375_);
        return parts;
    }

    /** Sleeves follow their arms' turn. */
    public void sleevesFollow() {
        copyTurn(f_102812_, f_103374_);
        copyTurn(f_102811_, f_103375_);
    }

    private static void copyTurn(ModelPart from, ModelPart to) {
        to.f_104203_ = from.f_104203_;
        to.f_104204_ = from.f_104204_;
        to.f_104205_ = from.f_104205_;
    }
}
