/*
 * A small thrown object whose counters are saved and loaded under the keys GroundTicks and Life,
 * so a reloaded one keeps the time it has already used up. Each update applies a downward pull of
 * 0.04 unless m_20068_() holds, and then moves by the current motion. After that it either damps
 * motion and counts groundTicks, or keeps 98% of its motion and turns by 18.
 * DiscardedCigarRenderer reads the same turn value and m_20096_() to choose the pose it draws.
 */
package com.d3.horrorblocks.cigar;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public final class DiscardedCigarEntity extends Entity {
    private int groundTicks;
    private int life;

    public DiscardedCigarEntity(EntityType<? extends DiscardedCigarEntity> type, Level level) {
        super(type, level);
    }

    @Override protected void m_8097_() {}

    @Override protected void m_7378_(CompoundTag tag) {
        groundTicks = tag.m_128451_("GroundTicks");
        life = tag.m_128451_("Life");
    }

    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("GroundTicks", groundTicks);
        tag.m_128405_("Life", life);
    }

    @Override public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override public void m_8119_() {
        super.m_8119_();
        // f_19859_ takes the value m_146908_() has before the airborne branch adds 18 below, so
        // both start this update equal.
        f_19859_ = m_146908_();
        life++;
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
        m_6478_(MoverType.SELF, m_20184_());
        if (m_20096_()) {
            // While m_20096_() holds, horizontal motion drops to 45% and vertical motion is
            // zeroed, so a sliding cigar stops within a few updates.
            m_20256_(m_20184_().m_82542_(0.45D, 0.0D, 0.45D));
            groundTicks++;
        } else {
            // Tumble while airborne
            m_20256_(m_20184_().m_82490_(0.98D));
            m_146922_(m_146908_() + 18.0F);
        }
        // Removal is only decided where m_9236_().f_46443_ is false. It comes at 100 counted
        // groundTicks, at 600 updates in all, or once m_20186_() is more than 64 below
        // m_141937_(), whichever comes first.
        if (!m_9236_().f_46443_ && (groundTicks >= 100 || life >= 600 || m_20186_() < m_9236_().m_141937_() - 64)) {
            m_146870_();
        }
    }
}
