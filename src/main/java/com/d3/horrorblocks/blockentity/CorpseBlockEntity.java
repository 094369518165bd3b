/*
 * A block entity storing one flag, whether a knife is embedded, saved to and loaded from NBT under
 * "KnifeEmbedded". The client copy follows the server because the update tag and packet are built
 * from that same save data.
 */
package com.d3.horrorblocks.blockentity;

import com.d3.horrorblocks.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class CorpseBlockEntity extends BlockEntity {

    private boolean knifeEmbedded;

    public CorpseBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CORPSE.get(), pos, state);
    }

    public boolean hasKnife() {
        return this.knifeEmbedded;
    }

    /**
     * An unchanged value returns early, so a no-op raises no save mark or block update. Otherwise
     * m_6596_ marks the entity and, when a level is attached, m_7260_ gets the same state as old
     * and new with flag 3.
     */
    public void setKnifeEmbedded(boolean knifeEmbedded) {
        if (this.knifeEmbedded == knifeEmbedded) {
            return;
        }

        this.knifeEmbedded = knifeEmbedded;
        this.m_6596_();

        if (this.f_58857_ != null) {
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("KnifeEmbedded", this.knifeEmbedded);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.knifeEmbedded = tag.m_128471_("KnifeEmbedded");
    }

    @Override
    public CompoundTag m_5995_() {
        return this.m_187482_();
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        // Reuses the loader, so the update tag only needs the "KnifeEmbedded" key.
        this.m_142466_(tag);
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public AABB getRenderBoundingBox() {
        // The unit box at the position grown by 2.0 via m_82400_.
        return new AABB(this.f_58858_).m_82400_(2.0D);
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
