/*
 * Defines the apartment mailbox block, a horizontally facing block with three doors, each with its
 * own open flag in the block state. The three flags pack into a 0 to 7 mask. The constructor bakes
 * one collision shape per mask and facing from MailboxGeometry boxes turned in quarter steps, so
 * each shape lookup is a table read. Using the block picks a door by hit height: a closed door
 * opens, an open door opens a menu for that door's compartment of the shared block entity, and
 * sneaking toggles the door instead. Contents drop only when the block is replaced by a different
 * block.
 */
package com.d3.horrorblocks.apartment;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class ApartmentMailboxBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final BooleanProperty BOTTOM = BooleanProperty.m_61465_("open_bottom");
    public static final BooleanProperty MIDDLE = BooleanProperty.m_61465_("open_middle");
    public static final BooleanProperty TOP = BooleanProperty.m_61465_("open_top");
    /**
     * Indexed as [mask][facing] and filled completely in the constructor, so every state has a
     * shape before any lookup.
     */
    private final VoxelShape[][] shapes = new VoxelShape[8][4];

    public ApartmentMailboxBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F).m_60918_(SoundType.f_56743_).m_60955_());
        // The default state faces NORTH with all doors closed, which is mask 0 and facing 0.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH).m_61124_(BOTTOM,false).m_61124_(MIDDLE,false).m_61124_(TOP,false));
        for(int mask=0;mask<8;mask++)for(int facing=0;facing<4;facing++){
            VoxelShape shape=Shapes.m_83040_();
            for(double[] box:MailboxGeometry.BOXES[mask]){
                // Boxes are in pixels from 0 to 16, and y is left unchanged by the turns. Example:
                // x 2..6 and z 0..4 become x 12..16 and z 2..6 after one turn.
                double minX=box[0],minZ=box[2],maxX=box[3],maxZ=box[5];
                // one quarter turn around the block centre per facing step
                for(int turn=0;turn<facing;turn++){double x=16.0D-maxZ,z=minX,previousMaxX=maxX;maxX=16.0D-minZ;maxZ=previousMaxX;minX=x;minZ=z;}
                shape=Shapes.m_83110_(shape,Block.m_49796_(minX,box[1],minZ,maxX,box[4],maxZ));
            }
            // Simplified once here, so each lookup returns the prepared shape.
            shapes[mask][facing]=shape.m_83296_();
        }
    }

    /**
     * Bottom is bit 1, middle is 2 and top is 4, so bottom and top open gives 5.
     */
    public static int mask(BlockState state){
        return (state.m_61143_(BOTTOM)?1:0)|(state.m_61143_(MIDDLE)?2:0)|(state.m_61143_(TOP)?4:0);
    }

    /**
     * Uses the same NORTH-0 to WEST-3 order as the renderer, matching the number of quarter turns
     * baked into the shapes.
     */
    private int facing(Direction direction){
        return direction==Direction.EAST?1:direction==Direction.SOUTH?2:direction==Direction.WEST?3:0;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block,BlockState> builder){builder.m_61104_(f_54117_,BOTTOM,MIDDLE,TOP);}

    @Override
    public BlockState m_5573_(BlockPlaceContext context){
        // A side face sets the facing to that face. A top or bottom face falls back to the reverse
        // of the player's horizontal facing, so the front faces the player.
        Direction facing=context.m_43719_();
        return this.m_49966_().m_61124_(f_54117_,facing.m_122434_().m_122479_()?facing:context.m_8125_().m_122424_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state,BlockGetter level,BlockPos pos,CollisionContext context){
        return shapes[mask(state)][facing(state.m_61143_(f_54117_))];
    }

    @Override
    public InteractionResult m_6227_(BlockState state,Level level,BlockPos pos,Player player,InteractionHand hand,BlockHitResult hit){
        // Spectators pass through. Players who may not edit here, or may not use their held item
        // at this spot, get FAIL before any change.
        if(player.m_5833_())return InteractionResult.PASS;
        if(!level.m_7966_(player,pos)||!player.m_36204_(pos,hit.m_82434_(),player.m_21120_(hand)))return InteractionResult.FAIL;
        // The hit height is converted to pixels; for example, a hit 0.5 above the block base gives
        // 8.0. Any result other than 0 or 1 is treated as the top door.
        int door=MailboxRules.doorAt((hit.m_82450_().f_82480_-pos.m_123342_())*16.0D);
        BooleanProperty selected=door==0?BOTTOM:door==1?MIDDLE:TOP;
        if(!level.f_46443_){
            // A closed door, or any door while sneaking, toggles. Only an open door clicked
            // without sneaking opens the menu, and both state and menu change only on the server.
            if(!state.m_61143_(selected)||player.m_6144_()){
                boolean open=!state.m_61143_(selected);
                level.m_7731_(pos,state.m_61124_(selected,open),3);
                level.m_5594_(null,pos,open?SoundEvents.f_12012_:SoundEvents.f_12011_,SoundSource.BLOCKS,0.55F,1.1F);
            }else{
                BlockEntity existing=level.m_7702_(pos);
                // A missing block entity is created and added to the level first, so the menu has
                // storage to show.
                if(existing==null){existing=new ApartmentMailboxEntity(pos,state);level.m_151523_(existing);}
                if(existing instanceof ApartmentMailboxEntity mailbox)
                    player.m_5893_(new SimpleMenuProvider((index,inv,owner)->new ApartmentMailboxMenu(index,inv,new MailboxCompartment(mailbox,door)),Component.m_237115_("block.after_the_end_decorations.apartment_mailbox")));
            }
        }
        // Returns success on the client and consume on the server.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos,BlockState state){return new ApartmentMailboxEntity(pos,state);}

    @Override
    public void m_6810_(BlockState state,Level level,BlockPos pos,BlockState replacement,boolean moving){
        // Skipped when only the state changes, such as a door toggle, so contents survive. Items
        // drop only when the block becomes a different block.
        if(!state.m_60713_(replacement.m_60734_())){
            // Contents are dropped and then cleared before the super call removes the block
            // entity.
            if(!level.f_46443_&&level.m_7702_(pos) instanceof ApartmentMailboxEntity mailbox){Containers.m_19002_(level,pos,mailbox);mailbox.m_6211_();}
            super.m_6810_(state,level,pos,replacement,moving);
        }
    }

    @Override
    public BlockState m_6843_(BlockState state,Rotation rotation){return state.m_61124_(f_54117_,rotation.m_55954_(state.m_61143_(f_54117_)));}

    /**
     * Mirroring is applied as the rotation the mirror maps the current facing to.
     */
    @Override
    public BlockState m_6943_(BlockState state,Mirror mirror){return this.m_6843_(state,mirror.m_54846_(state.m_61143_(f_54117_)));}
}
