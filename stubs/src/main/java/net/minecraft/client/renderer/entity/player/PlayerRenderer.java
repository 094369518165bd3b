// Stand-in for Minecraft's PlayerRenderer: poses the player model by the held items' arm poses, draws it, then its layers.
package net.minecraft.client.renderer.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import org.joml.Quaternionf;

public class PlayerRenderer extends EntityRenderer<AbstractClientPlayer>
        implements RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final PlayerModel<AbstractClientPlayer> model = new PlayerModel<>();
    private final List<RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers = new ArrayList<>();

    /**
     * The slim flag is ignored here and no layers are added, whereas Minecraft's constructor picks
     * the slim-armed model from the flag and adds layers such as armour, held items and the cape.
     */
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context);
    }

    @Override
    public PlayerModel<AbstractClientPlayer> m_7200_() {
        return model;
    }

    public boolean m_115326_(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer) {
        return layers.add(layer);
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        return player.m_108560_();
    }

    /**
     * The pose starts at the player's feet; the model hangs from its neck, y down, facing the way the player looks.
     * Forge's pre-render event comes first, and cancelling it draws nothing.
     */
    @Override
    public void m_7392_(AbstractClientPlayer player, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
        // Only the Pre event is posted here; Forge's renderer also posts RenderPlayerEvent.Post
        // after drawing.
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partial, pose, buffers, light))) return;
        boolean right = player.m_5737_() == HumanoidArm.RIGHT;
        HumanoidModel.ArmPose main = armPose(player, InteractionHand.MAIN_HAND);
        HumanoidModel.ArmPose off = armPose(player, InteractionHand.OFF_HAND);
        model.setupAnim(player, right ? main : off, right ? off : main);
        pose.m_85836_();
        pose.m_252880_(0.0F, 1.5F, 0.0F);
        pose.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(180.0F - player.m_146908_())));
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(player.m_108560_()));
        for (ModelPart part : new ModelPart[] {model.f_102808_, model.f_102811_, model.f_102812_, model.f_103375_, model.f_103374_})
            part.m_104306_(pose, consumer, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // Layers get zero limb swing and head yaw here, where Minecraft passes the values it
        // worked out for the model.
        for (RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer : layers)
            layer.render(pose, buffers, light, player, 0.0F, 0.0F, partial, player.f_19797_ + partial, 0.0F, player.m_146909_());
        pose.m_85849_();
    }

    private static HumanoidModel.ArmPose armPose(AbstractClientPlayer player, InteractionHand hand) {
        return player.m_21120_(hand).m_41720_().clientExtensions().getArmPose(player, hand, player.m_21120_(hand));
    }
}
