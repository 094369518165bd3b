/*
 * Draws the three doors of the apartment mailbox on the client as separate models, each swung
 * about its own hinge by an angle that follows the open bits of the block state. On the mod bus it
 * registers the extra door models so they are baked, and it ties this renderer to the mailbox
 * block entity type. Each render call updates a per-entity Motion record when a door's open bit
 * flips, turns the whole frame to the block's facing, then draws each door rotated by up to 25
 * degrees. Animation state lives only in this renderer, not in the block entity.
 */
package com.d3.horrorblocks.apartment;

import com.d3.horrorblocks.D3HorrorBlocks;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ApartmentDoorRenderer implements BlockEntityRenderer<ApartmentMailboxEntity> {
    /**
     * Indexes 0, 1 and 2 match mask bits 1, 2 and 4 for the bottom, middle and top doors. models()
     * registers every entry, which lets getModel resolve it at render time.
     */
    private static final ResourceLocation[] MODELS = {
        new ResourceLocation(D3HorrorBlocks.MOD_ID, "block/apartment_mailbox_bottom_closed"),
        new ResourceLocation(D3HorrorBlocks.MOD_ID, "block/apartment_mailbox_middle_closed"),
        new ResourceLocation(D3HorrorBlocks.MOD_ID, "block/apartment_mailbox_top_closed")
    };
    /**
     * Hinge point per door in block units, in the same index order as MODELS. Each door is moved
     * to this point, turned, and moved back, so it swings about the hinge rather than the block
     * corner.
     */
    private static final double[][] PIVOTS = {{0.0,0.20066770706827364,0.6248125},{0.0,0.5131677070682736,0.6248125},{0.0,0.8319177070682737,0.6248125}};
    /**
     * Weak keys let an animation record go once its block entity is no longer referenced, so no
     * removal hook is needed.
     */
    private final WeakHashMap<ApartmentMailboxEntity,Motion> motions=new WeakHashMap<>();

    @SubscribeEvent
    public static void models(ModelEvent.RegisterAdditional event){for(ResourceLocation model:MODELS)event.register(model);}

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event){
        event.registerBlockEntityRenderer(ApartmentMailboxFeature.ENTITY.get(),ApartmentDoorRenderer::new);
    }

    public ApartmentDoorRenderer(BlockEntityRendererProvider.Context context){}

    @Override
    public void m_6922_(ApartmentMailboxEntity block,float tick,PoseStack pose,MultiBufferSource buffers,int light,int overlay){
        // Animation time is read from the level, so a block entity without a level is not drawn.
        if(block.m_58904_()==null)return;
        BlockState state=block.m_58900_();
        int mask=ApartmentMailboxBlock.mask(state);
        // Game ticks plus the partial tick; for example, tick 1000 at partial 0.25 gives 1000.25,
        // which keeps the swing smooth between ticks.
        double time=(double)block.m_58904_().m_46467_()+tick;
        Motion motion=motions.computeIfAbsent(block,key->new Motion());
        for(int index=0;index<3;index++){
            boolean open=(mask&1<<index)!=0;
            // On the first frame each door snaps to its state with no swing. Later, a flip
            // restarts the clock from the current angle, so a door reversed mid-swing turns back
            // from where it is.
            if(!motion.initialized){motion.from[index]=open?1.0F:0.0F;motion.open[index]=open;motion.start[index]=time;}
            else if(open!=motion.open[index]){motion.from[index]=motion.value(index,time);motion.start[index]=time;motion.open[index]=open;}
        }
        motion.initialized=true;
        Direction direction=state.m_61143_(BlockStateProperties.f_61374_);
        // NORTH is 0, EAST 1, SOUTH 2 and WEST 3, the same table the block uses to pick collision
        // shapes, so the drawn and solid doors agree.
        int turns=direction==Direction.EAST?1:direction==Direction.SOUTH?2:direction==Direction.WEST?3:0;
        pose.m_85836_();
        pose.m_85837_(0.5D,0.0D,0.5D);
        pose.m_252781_(Axis.f_252436_.m_252977_(-90*turns));
        pose.m_85837_(-0.5D,0.0D,-0.5D);
        Minecraft minecraft=Minecraft.m_91087_();
        for(int index=0;index<3;index++){
            double[] pivot=PIVOTS[index];
            pose.m_85836_();
            pose.m_85837_(pivot[0],pivot[1],pivot[2]);
            // The angle is 25 degrees times the door's value; for example, a value of 0.4 gives 10
            // degrees.
            pose.m_252781_(Axis.f_252436_.m_252977_(25.0F*motion.value(index,time)));
            pose.m_85837_(-pivot[0],-pivot[1],-pivot[2]);
            minecraft.m_91289_().m_110937_().m_111067_(pose.m_85850_(),buffers.m_6299_(RenderType.m_110452_(TextureAtlas.f_118259_)),state,minecraft.m_91304_().getModel(MODELS[index]),1.0F,1.0F,1.0F,light,overlay);
            pose.m_85849_();
        }
        pose.m_85849_();
    }

    private static final class Motion {
        final float[] from=new float[3];
        final double[] start=new double[3];
        final boolean[] open=new boolean[3];
        boolean initialized;

        float value(int index,double time){
            // Moves from the last start value by a tenth per tick, toward open when opening and
            // toward closed when closing, clamped to 0..1, so a full swing takes 10 ticks.
            // Negative elapsed time counts as zero. Example: from 0.4 while closing, 2 ticks later
            // gives 0.2.
            return Math.max(0.0F,Math.min(1.0F,this.from[index]+(this.open[index]?1:-1)*(float)Math.max(0.0,time-this.start[index])/10.0F));
        }
    }
}
