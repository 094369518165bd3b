/*
 * Backs a trash block with an item inventory and two occupant slots for hiding, each occupant
 * named by an int id. On the server, items arrive through the menu, through insert, or through
 * collect, which pulls dropped item entities out of a box over the open block. Most item changes
 * end in m_6596_, which recomputes the block's FILL level and calls sync to push an update tag.
 * That tag carries only the hide, pose and peek fields plus a loot flag, and m_142466_ tells it
 * apart from full saved data by its TrashStatus marker. Client rendering reads those fields back
 * through hideLid, peekAmount and the pose getters, all timed in game ticks.
 */
package com.d3.horrorblocks.trashloot;

import com.d3.horrorblocks.largetrash.LargeTrashBlock;
import com.d3.horrorblocks.trash.TrashBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.AABB;

public abstract class TrashStorage extends BlockEntity implements Container, MenuProvider {

    /**
     * Fixed at construction to the slot count given by the subclass; its size also decides how
     * many may hide (36 gives two) and which chest menu opens.
     */
    private final NonNullList<ItemStack> items;
    /**
     * A value from 0 to 3 taken from the position hash, so that neighbouring storages run collect
     * on different ticks.
     */
    private final int collectionPhase;
    /**
     * Cache key for collectBounds and collectBox; both are rebuilt only when the block state
     * object differs from the one they were built for.
     */
    private BlockState collectState;
    private double[] collectBounds;
    private AABB collectBox;
    private int viewers;
    private int hideId = -1;
    private int secondHideId = -1;
    private int hideSide;
    private int secondHideSide;
    private float hideYaw;
    private float secondHideYaw;
    private long hideStarted;
    /**
     * Id of the occupant whose closing animation hideStarted and hideFrom describe; -1 when none.
     */
    private int closingId = -1;
    private float hideFrom;
    private boolean clientHasLoot;
    private boolean peekFirst;
    private boolean peekSecond;
    private float peekFromFirst;
    private float peekFromSecond;
    private long peekAtFirst;
    private long peekAtSecond;

    /**
     * Mixes the bits of the input and keeps the low two, so the result is always in 0..3.
     */
    private static int phase(int pos) {
        int h = (pos ^ (pos >>> 16)) * 0x7FEB352D;
        h = (h ^ (h >>> 15)) * 0x846CA68B;
        h ^= h >>> 16;
        return h & 3;
    }

    /**
     * Any id other than the first occupant falls through to the second slot's yaw, including ids
     * that are not hiding at all.
     */
    public float poseYaw(int id) { return hideId == id ? hideYaw : secondHideYaw; }

    /**
     * An id that is not an occupant changes nothing, but sync still runs.
     */
    public void pose(int id, int side, float yaw) {
        if (hideId == id) { hideSide = side; hideYaw = yaw; }
        else if (secondHideId == id) { secondHideSide = side; secondHideYaw = yaw; }
        sync();
    }

    public int poseSide(int id) { return hideId == id ? hideSide : secondHideSide; }

    public void poseSide(int id, int side) {
        if (hideId == id) hideSide = side;
        else if (secondHideId == id) secondHideSide = side;
        sync();
    }

    public int hideId() { return hideId; }

    /**
     * Counts the slots in use, 0 to 2.
     */
    public int hideCount() { return (hideId >= 0 ? 1 : 0) + (secondHideId >= 0 ? 1 : 0); }

    public boolean hasOccupant(int id) { return hideId == id || secondHideId == id; }

    /**
     * A 36-slot storage allows two occupants and any other size allows one, so a 27-slot storage
     * with one occupant is already full.
     */
    public boolean hasHideSpace() { return hideCount() < (items.size() == 36 ? 2 : 1); }

    public boolean isHiding() { return hideId >= 0; }

    /**
     * On the client the items are never synced, so the answer comes from the HasLoot flag; on the
     * server it checks the real slots.
     */
    public boolean hasLoot() { return f_58857_ != null && f_58857_.f_46443_ ? clientHasLoot : !m_7983_(); }

    /**
     * Seconds since hideStarted at 20 ticks per second, never negative; with no level it is 0.
     */
    private double hideElapsed(float partialTick) {
        return f_58857_ == null ? 0.0 : Math.max(0.0, ((double) f_58857_.m_46467_() + partialTick - hideStarted) / 20.0);
    }

    public boolean peeking(int id) {
        return id == hideId ? peekFirst : id == secondHideId && peekSecond;
    }

    /**
     * Interpolates from the amount reached at the last toggle toward 1 when peeking or 0 when not.
     * The ease input is elapsed ticks over 11, so 5.5 ticks after a toggle it is 0.5.
     */
    public double peekAmount(int id, float partialTick) {
        if (id < 0) return 0.0;
        boolean first = id == hideId, second = id == secondHideId;
        if (!first && !second) return 0.0;
        double elapsed = (f_58857_ == null ? 0.0 : (double) f_58857_.m_46467_() + partialTick)
                - (first ? peekAtFirst : peekAtSecond);
        double easeValue = TrashHideData.ease(elapsed / 11.0);
        double from = first ? peekFromFirst : peekFromSecond;
        return from + ((peeking(id) ? 1.0 : 0.0) - from) * easeValue;
    }

    public void setPeek(int id, boolean open) {
        if (!hasOccupant(id)) return;
        // Sampling the current amount first lets the new animation start where the old one stood,
        // so toggling halfway does not jump.
        float from = (float) peekAmount(id, 0.0F);
        long now = f_58857_ == null ? 0L : f_58857_.m_46467_();
        if (id == hideId) { peekFromFirst = from; peekFirst = open; peekAtFirst = now; }
        else { peekFromSecond = from; peekSecond = open; peekAtSecond = now; }
        sync();
    }

    public float hideLid(float partialTick) {
        // The larger peek of the two occupants is scaled by 20/162.5, so a full peek of 1.0 gives
        // about 0.123.
        float peekLid = (float) (Math.max(peekAmount(hideId, partialTick), peekAmount(secondHideId, partialTick))
                * 20.0 / 162.5);
        return Math.max(TrashHideData.lid(hideElapsed(partialTick), hideFrom), peekLid);
    }

    public double closingPoseSeconds(int id, float partialTick) {
        // Only the occupant that is closing gets a live time; every other id gets a fixed value.
        return id == closingId ? hideElapsed(partialTick) : 2.1791685000000003;
    }

    /**
     * Replaces both occupants with one and clears both peeks, so any second occupant is dropped.
     */
    public void setHiding(int id, long started, float startLid) {
        hideId = id;
        secondHideId = -1;
        peekFirst = peekSecond = false;
        closingId = id;
        hideStarted = started;
        hideFrom = startLid;
        sync();
    }

    public void joinHiding(int id, long started, float startLid) {
        // Does nothing if the id is already inside or hasHideSpace says the storage is full.
        if (hasOccupant(id) || !hasHideSpace()) return;
        if (hideId < 0) {
            hideId = id;
            peekFirst = false;
            peekFromFirst = 0.0F;
        } else {
            secondHideId = id;
            peekSecond = false;
            peekFromSecond = 0.0F;
        }
        closingId = id;
        hideStarted = started;
        hideFrom = startLid;
        sync();
    }

    /**
     * Unlike joinHiding this checks neither capacity nor duplicates; with a first occupant already
     * present it always overwrites the second slot.
     */
    public void resumeHiding(int id, long started, int side, float yaw) {
        boolean closingStillPaired = closingId >= 0 && hasOccupant(closingId);
        if (hideId < 0) {
            hideId = id;
            hideSide = side;
            hideYaw = yaw;
            peekFirst = false;
            peekFromFirst = 0.0F;
            peekAtFirst = 0L;
        } else {
            secondHideId = id;
            secondHideSide = side;
            secondHideYaw = yaw;
            peekSecond = false;
            peekFromSecond = 0.0F;
            peekAtSecond = 0L;
        }
        // Joining an open pair must not replay someone else's closing animation.
        if (!closingStillPaired) {
            closingId = id;
            hideStarted = started;
            hideFrom = 0.0F;
        }
        sync();
    }

    /**
     * When the first occupant leaves, the second one's id, pose and peek state move into the first
     * slot so that hideId stays the primary occupant.
     */
    public void leaveHiding(int id) {
        if (hideId == id) {
            peekFirst = peekSecond;
            peekFromFirst = peekFromSecond;
            peekAtFirst = peekAtSecond;
            hideId = secondHideId;
            hideSide = secondHideSide;
            hideYaw = secondHideYaw;
            secondHideId = -1;
        } else if (secondHideId == id) {
            secondHideId = -1;
        }
        sync();
    }

    /**
     * Server only; it re-sends the current block state with flag 3, which makes the client receive
     * the update tag.
     */
    private void sync() {
        if (f_58857_ != null && !f_58857_.f_46443_) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) { return !isHiding(); }

    protected TrashStorage(BlockEntityType<?> type, BlockPos pos, BlockState state, int slots) {
        super(type, pos, state);
        collectionPhase = phase(pos.hashCode());
        // Every slot starts as the empty stack.
        items = NonNullList.m_122780_(slots, ItemStack.f_41583_);
    }

    /**
     * Ceiling of occupied times 3 over total, capped at 3, with 0 only when empty. For 27 slots: 1
     * occupied gives (3+26)/27 = 1, 10 gives 56/27 = 2, 19 gives 83/27 = 3.
     */
    public static int fillFor(int occupiedSlots, int totalSlots) {
        return occupiedSlots == 0 ? 0 : Math.min(3, (occupiedSlots * 3 + totalSlots - 1) / totalSlots);
    }

    @Override
    public int m_6643_() { return items.size(); }

    @Override
    public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }

    @Override
    public ItemStack m_8020_(int slot) { return items.get(slot); }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        // Only a removal that actually took something marks the storage changed and updates the
        // fill level.
        ItemStack stack = ContainerHelper.m_18969_(items, slot, amount);
        if (!stack.m_41619_()) m_6596_();
        return stack;
    }

    /**
     * Removes the stack without calling m_6596_, so FILL and the loot flag are not refreshed here.
     */
    @Override
    public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(items, slot); }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        // The stack is already stored in the list, so clamping it in place also clamps the stored
        // slot.
        if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }

    @Override
    public void m_6211_() { items.clear(); m_6596_(); }

    /** @return the number of items moved into the storage; the given stack is shrunk by that amount. */
    public int insert(ItemStack thrown) {
        // While someone hides inside, nothing is inserted and the stack stays whole.
        if (isHiding()) return 0;

        int before = thrown.m_41613_();
        // First pass tops up existing matching stacks, each capped at the smaller of the container
        // and item limits.
        for (ItemStack stack : items) {
            if (thrown.m_41619_()) break;
            if (!stack.m_41619_() && ItemStack.m_150942_(stack, thrown)) {
                // For example, 40 thrown into a slot holding 60 with a 64 limit moves 4.
                int moved = Math.min(thrown.m_41613_(), Math.min(m_6893_(), stack.m_41741_()) - stack.m_41613_());
                if (moved > 0) { stack.m_41769_(moved); thrown.m_41774_(moved); }
            }
        }
        // Second pass puts copies into empty slots, so the leftover 36 from the example fills one
        // empty slot.
        for (int i = 0; i < items.size() && !thrown.m_41619_(); i++) {
            if (items.get(i).m_41619_()) {
                int moved = Math.min(thrown.m_41613_(), Math.min(m_6893_(), thrown.m_41741_()));
                ItemStack copy = thrown.m_41777_();
                copy.m_41764_(moved);
                items.set(i, copy);
                thrown.m_41774_(moved);
            }
        }

        int inserted = before - thrown.m_41613_();
        if (inserted > 0) m_6596_();
        return inserted;
    }

    public void collect() {
        // Runs every fourth tick, staggered per position.
        if (f_58857_ == null || f_58857_.f_46443_ || isHiding() || ((f_58857_.m_46467_() + collectionPhase) & 3L) != 0) return;
        // Collection only runs while TrashLoot reports the block open.
        if (!TrashLoot.isOpen(m_58900_())) return;
        BlockState state = m_58900_();
        boolean large = state.m_60734_() instanceof LargeTrashBlock;
        Direction facing = state.m_61143_(large ? LargeTrashBlock.f_54117_ : TrashBlock.f_54117_);
        if (collectState != state) {
            // Local box corners as min x, y, z then max x, y, z; the large variant is wider on the
            // max x side.
            double[] local = large
                    ? new double[]{3, 2, 3, 29, 21, 13}
                    : new double[]{3, 2, 3, 13, 21, 13};
            collectBounds = LargeTrashBlock.bounds(f_58858_, facing, local);
            collectBox = new AABB(collectBounds[0], collectBounds[1], collectBounds[2], collectBounds[3], collectBounds[4], collectBounds[5]);
            collectState = state;
        }
        // The query matches items whose hitbox touches the box; only those whose position lies inside are taken.
        for (ItemEntity entity : f_58857_.m_6443_(ItemEntity.class, collectBox,
                item -> item.m_6084_() && !item.m_32055_().m_41619_())) {
            // Only living entities with a non-empty stack are queried.
            if (!inside(collectBounds, entity.m_20185_(), entity.m_20186_(), entity.m_20189_())) continue;
            // The copy is what gets shrunk; the entity is removed if it empties, otherwise it
            // keeps the remainder.
            ItemStack stack = entity.m_32055_().m_41777_();
            if (insert(stack) == 0) continue; // nothing fit; leave the entity untouched
            if (stack.m_41619_()) entity.m_146870_();
            else entity.m_32045_(stack);
        }
    }

    /** Tests whether a point lies inside the box {minX, minY, minZ, maxX, maxY, maxZ}. */
    public static boolean inside(double[] b, double x, double y, double z) {
        return x >= b[0] && x <= b[3] && y >= b[1] && y <= b[4] && z >= b[2] && z <= b[5];
    }

    @Override
    public boolean m_6542_(Player player) {
        // Valid only while this is still the block entity at its position and the player's squared
        // distance to the block centre is at most 64, which is 8 blocks.
        return f_58857_ != null && f_58857_.m_7702_(f_58858_) == this
                && player.m_20275_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5) <= 64.0;
    }

    @Override
    public void m_6596_() {
        super.m_6596_();
        // Only the server updates FILL, and it writes the block state only when the target level
        // differs.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            int occupied = 0;
            for (ItemStack stack : items) if (!stack.m_41619_()) occupied++;
            BlockState state = m_58900_();
            IntegerProperty fill = state.m_60734_() instanceof TrashBlock ? TrashBlock.FILL : LargeTrashBlock.FILL;
            int target = fillFor(occupied, items.size());
            if (state.m_61143_(fill) != target) f_58857_.m_7731_(f_58858_, state.m_61124_(fill, target), 3);
            // HasLoot is sent through the update tag
            sync();
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Saved data holds only the items; hide and peek state are not written here.
        ContainerHelper.m_18973_(tag, items);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // The marker distinguishes sync tags from full NBT; never wipe loot from a sync tag.
        if (!tag.m_128471_("TrashStatus")) {
            items.clear();
            ContainerHelper.m_18980_(tag, items);
            secondHideId = -1;
            hideId = -1;
            return;
        }
        peekFirst = tag.m_128471_("PeekFirst");
        peekSecond = tag.m_128471_("PeekSecond");
        peekFromFirst = tag.m_128457_("PeekFromFirst");
        peekFromSecond = tag.m_128457_("PeekFromSecond");
        peekAtFirst = tag.m_128454_("PeekAtFirst");
        peekAtSecond = tag.m_128454_("PeekAtSecond");
        clientHasLoot = tag.m_128471_("HasLoot");
        hideId = tag.m_128451_("HideId");
        // HideId2 and ClosingId fall back to -1 when absent, since -1 means empty for both.
        secondHideId = tag.m_128441_("HideId2") ? tag.m_128451_("HideId2") : -1;
        hideYaw = tag.m_128457_("HideYaw");
        secondHideYaw = tag.m_128457_("HideYaw2");
        hideSide = tag.m_128451_("HideSide");
        secondHideSide = tag.m_128451_("HideSide2");
        closingId = tag.m_128441_("ClosingId") ? tag.m_128451_("ClosingId") : -1;
        hideStarted = tag.m_128454_("HideStarted");
        hideFrom = tag.m_128457_("HideFrom");
    }

    /// the client receives only the hiding state and whether there is loot, never the items themselves.
    @Override
    public CompoundTag m_5995_() {
        // The tag is built fresh without the superclass data, and ClosingId and HideId2 are always
        // written, even when -1.
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("PeekFirst", peekFirst);
        tag.m_128379_("PeekSecond", peekSecond);
        tag.m_128350_("PeekFromFirst", peekFromFirst);
        tag.m_128350_("PeekFromSecond", peekFromSecond);
        tag.m_128356_("PeekAtFirst", peekAtFirst);
        tag.m_128356_("PeekAtSecond", peekAtSecond);
        tag.m_128379_("TrashStatus", true);
        tag.m_128379_("HasLoot", !m_7983_());
        tag.m_128405_("HideId", hideId);
        tag.m_128405_("HideId2", secondHideId);
        tag.m_128350_("HideYaw", hideYaw);
        tag.m_128350_("HideYaw2", secondHideYaw);
        tag.m_128405_("HideSide", hideSide);
        tag.m_128405_("HideSide2", secondHideSide);
        tag.m_128405_("ClosingId", closingId);
        tag.m_128356_("HideStarted", hideStarted);
        tag.m_128350_("HideFrom", hideFrom);
        return tag;
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // Builds the packet from this block entity's update tag.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Runs m_6596_ once after loading so the FILL property matches the loaded items.
        if (f_58857_ != null && !f_58857_.f_46443_) m_6596_(); // sync the fill state
    }

    @Override
    public Component m_5446_() { return m_58900_().m_60734_().m_49954_(); }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        // Exactly 27 slots use one chest menu type and any other size the other; rows are slots
        // divided by 9.
        return new ChestMenu(items.size() == 27 ? MenuType.f_39959_ : MenuType.f_39960_, id, inventory, this, items.size() / 9);
    }

    /// the lid stays open while any non-spectator has the menu open.
    @Override
    public void m_5856_(Player player) {
        if (!player.m_5833_()) {
            ++viewers;
            TrashLoot.open(f_58857_, f_58858_, true);
        }
    }

    @Override
    public void m_5785_(Player player) {
        // Clamping to 0 keeps an unmatched close from leaving the count negative and the lid
        // stuck.
        if (!player.m_5833_() && --viewers <= 0) {
            viewers = 0;
            TrashLoot.open(f_58857_, f_58858_, false);
        }
    }

    /// drop the loot when the trash block is replaced or removed.
    public static void drop(BlockState oldState, Level level, BlockPos pos, BlockState newState) {
        // Only runs when the block actually changes to a different block, on the server, and only
        // for a TrashStorage; it spills the contents and then calls m_46717_ with the old block.
        if (!oldState.m_60713_(newState.m_60734_()) && !level.f_46443_ && level.m_7702_(pos) instanceof TrashStorage storage) {
            Containers.m_19002_(level, pos, storage);
            level.m_46717_(pos, oldState.m_60734_());
        }
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
