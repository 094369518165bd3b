/*
 * Block entity for a stack of up to three cans. It tracks which slots are filled, their layout and
 * a timed fall animation. The server starts the fall in checkFall(), advances it in tick() and
 * marks it finished after about 18.3 ticks, and every change goes through sync(). shape() caches a
 * collision shape and rebuilds it when the state changes or each tick while the fall runs. mask
 * and layout of 0 mean "derive from the block's COUNT".
 */
package com.d3.horrorblocks.cans;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class CansEntity extends BlockEntity {
    /**
     * Bits 0–2 mark filled slots; 0 means unset, and loading keeps only those three bits.
     */
    private int mask;
    /**
     * 0 defers to COUNT; loaded values are clamped to 0–3.
     */
    private int layout;
    private boolean fallen;
    /**
     * Game time when the fall began, or -1 when no fall is running.
     */
    private long fallStart = -1L;
    /**
     * Game tick when the cached shape was built, compared so that it rebuilds at most once per
     * tick during a fall.
     */
    private long shapeTick = Long.MIN_VALUE;
    private BlockState shapeState;
    private VoxelShape shape;

    public CansEntity(BlockPos position, BlockState state) {
        super(CansFeature.ENTITY.get(), position, state);
    }

    public int mask() {
        return mask == 0 ? CansPoseMath.prefix(m_58900_().m_61143_(CansBlock.COUNT)) : mask;
    }

    public int layout() {
        return layout == 0 ? m_58900_().m_61143_(CansBlock.COUNT) : layout;
    }

    // Fall progress: capped at 0.91667 once fallen, -1 when not falling.
    public double fall(float time) {
        // 0.91667 is 18.3334 / 20, the fraction at which tick() declares the fall finished.
        if (fallen) return 0.91667;
        if (fallStart < 0L || f_58857_ == null) return -1D;
        // Progress counts in 20-tick units, with time as the fraction into the current tick. For
        // example, 10 ticks after the start with time 0.5 gives 10.5 / 20 = 0.525.
        return Math.min(0.91667, (f_58857_.m_46467_() - fallStart + time) / 20D);
    }

    /**
     * Clears the cached shape so the next shape() rebuilds it. On the server it marks the entity
     * changed and sends a block update with flag 3 so clients get the update packet.
     */
    public void sync() {
        shape = null;
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    public boolean replacingFallenSupport() {
        // True only in logical pose 2 with slot 2 filled, slot 1 as the first missing slot, and a
        // fall running or finished.
        return CansPoseMath.logical(m_58900_().m_61143_(CansBlock.POSE)) == 2 && (mask() & 4) != 0 && CansPoseMath.firstMissing(mask()) == 1 && (fallen || fallStart >= 0L);
    }

    public void placed() {
        placed(false);
    }

    public void placed(boolean resetFallenMove) {
        // Evaluated before the mask is refilled, because filling slots changes firstMissing and
        // the check would stop matching.
        boolean keepMove = resetFallenMove && replacingFallenSupport();
        if (mask != 0) {
            int count = m_58900_().m_61143_(CansBlock.COUNT);
            // Fills missing slots in the order firstMissing gives until the mask matches the
            // block's COUNT. The negative check stops the loop when no slot is missing.
            while (Integer.bitCount(mask) < count) {
                int slot = CansPoseMath.firstMissing(mask);
                if (slot < 0) break;
                mask |= 1 << slot;
            }
            // Once the mask equals the default for the count, layout goes back to 0, so it is
            // derived again.
            if (mask == CansPoseMath.prefix(count)) layout = 0;
        }
        if (keepMove) {
            fallen = false;
            fallStart = -1L;
        }
        checkFall();
        sync();
    }

    public boolean remove(int slot) {
        // Rejects negative slots and slots that are already empty.
        int mask = mask();
        if (slot < 0 || (mask & 1 << slot) == 0) return false;
        // Stores the current effective layout explicitly, since a derived layout would follow the
        // new COUNT.
        layout = layout();
        this.mask = mask & ~(1 << slot);
        // Without a can in slot 2, no fall state can apply.
        if ((this.mask & 4) == 0) {
            fallen = false;
            fallStart = -1L;
        }
        if (f_58857_ == null) return false;
        // Removing the last can removes the block itself.
        if (this.mask == 0) {
            f_58857_.m_7471_(f_58858_, false);
            return true;
        }
        int count = Integer.bitCount(this.mask);
        int pose = m_58900_().m_61143_(CansBlock.POSE);
        // Logical pose 0 is stored as state value 3 once a can has been removed.
        if (CansPoseMath.logical(pose) == 0) pose = 3;
        f_58857_.m_7731_(f_58858_, m_58900_().m_61124_(CansBlock.COUNT, count).m_61124_(CansBlock.POSE, pose), 3);
        checkFall();
        sync();
        return true;
    }

    public void resetPose() {
        fallen = false;
        fallStart = -1L;
        sync();
    }

    private void checkFall() {
        // Server only. The timer starts at the current game time only when CansPoseMath.shouldFall
        // approves.
        if (f_58857_ == null || f_58857_.f_46443_ || !CansPoseMath.shouldFall(m_58900_().m_61143_(CansBlock.POSE), mask(), fallen, fallStart)) return;
        fallStart = f_58857_.m_46467_();
        sync();
    }

    public void tick() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        // Outside logical pose 2, any fall state is cleared. sync is called only if something
        // changed, which avoids an update every tick.
        if (CansPoseMath.logical(m_58900_().m_61143_(CansBlock.POSE)) != 2) {
            if (fallen || fallStart >= 0L) {
                fallen = false;
                fallStart = -1L;
                sync();
            }
            return;
        }
        checkFall();
        // Game time is whole ticks, so a fall that started at 100 is marked finished at 119, the
        // first tick with a difference of at least 18.3334.
        if (fallStart >= 0L && f_58857_.m_46467_() - fallStart >= 18.3334) {
            fallen = true;
            fallStart = -1L;
            sync();
        }
    }

    public VoxelShape shape() {
        long tick = f_58857_ == null ? 0L : f_58857_.m_46467_();
        var state = m_58900_();
        // Recompute on state change, or every tick while the fall animation runs.
        if (shape == null || shapeState != state || fallStart >= 0L && shapeTick != tick) {
            // Uses fall(0f), the progress at the whole tick.
            shape = CansBlock.shape(state, mask(), layout(), fall(0f));
            shapeTick = tick;
            shapeState = state;
        }
        return shape;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("CanMask", mask);
        tag.m_128405_("CanLayout", layout);
        tag.m_128379_("CanFallen", fallen);
        tag.m_128356_("CanFallStart", fallStart);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Extra bits from the tag are dropped.
        mask = tag.m_128451_("CanMask") & 0b111;
        layout = Math.max(0, Math.min(3, tag.m_128451_("CanLayout")));
        fallen = tag.m_128471_("CanFallen");
        // A missing tag means no fall is running.
        fallStart = tag.m_128441_("CanFallStart") ? tag.m_128454_("CanFallStart") : -1L;
        // Invalidates the cached shape so the loaded fields take effect.
        shape = null;
    }

    @Override
    public CompoundTag m_5995_() {
        // The client receives the full saved fields, not only the defaults.
        return m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet is filled from the update tag above.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public AABB getRenderBoundingBox() {
        // Inflated half a block each way so cans drawn past the block's edges are not culled.
        return new AABB(f_58858_).m_82400_(0.5D);
    }

    /**
     * Delegates so both packet accessors return the same packet.
     */
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
