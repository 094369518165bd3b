// Stand-in for Minecraft's BlockItem: places its block where the player clicks.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        Block.BY_BLOCK.put(block, this);
    }

    public Block m_40614_() {
        return block;
    }

    @Override
    public String descriptionId() {
        return block.m_7705_();
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return m_40576_(new BlockPlaceContext(context));
    }

    /**
     * Places the block's placement state; on the server Forge's place event follows, and cancelled
     * puts back what was there. The stack loses one outside creative.
     */
    public InteractionResult m_40576_(BlockPlaceContext context) {
        if (!context.m_7059_()) return InteractionResult.FAIL;
        BlockState state = m_5965_(context);
        if (state == null) return InteractionResult.FAIL;
        BlockState old = context.m_43725_().m_8055_(context.m_8083_());
        if (!context.m_43725_().m_7731_(context.m_8083_(), state, 11)) return InteractionResult.FAIL;
        Player player = context.m_43723_();
        BlockState placed = context.m_43725_().m_8055_(context.m_8083_());
        // Calls setPlacedBy only when the very same state object was stored; Minecraft checks only
        // that the same block now stands there, and also applies the stack's block entity and
        // block state tags, which this stub skips.
        if (placed == state) block.m_6402_(context.m_43725_(), context.m_8083_(), state, player, context.m_43722_());
        if (!context.m_43725_().f_46443_ && MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(context.m_43725_(), context.m_8083_()))) {
            context.m_43725_().m_7731_(context.m_8083_(), old, 11);
            return InteractionResult.FAIL;
        }
        SoundType sound = context.m_43725_().m_8055_(context.m_8083_()).m_60827_();
        context.m_43725_().m_5594_(player, context.m_8083_(), sound.placeSound(), SoundSource.BLOCKS, (sound.m_56773_() + 1.0F) / 2.0F, sound.m_56774_() * 0.8F);
        if (player == null || !player.m_150110_().f_35937_) context.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }

    protected BlockState m_5965_(BlockPlaceContext context) {
        BlockState state = block.m_5573_(context);
        return state != null && m_40610_(context, state) ? state : null;
    }

    /** The stand-in asks only that the state survive there; no one standing in the way stops it. */
    protected boolean m_40610_(BlockPlaceContext context, BlockState state) {
        return !m_6652_() || state.m_60710_(context.m_43725_(), context.m_8083_());
    }

    protected boolean m_6652_() {
        return true;
    }
}
