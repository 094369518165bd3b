/*
 * Block entity behind the kit: a five-slot container that also provides a menu, plus a door whose
 * direction and swing start are kept for animation. On the server, openDoor and closeDoor play a
 * sound, restart the swing from the current progress and send block event 201. Clients apply that
 * event in m_7531_, and the update tag carries DoorOpen for clients that load the chunk later.
 * Viewers are tracked by UUID, so the door opens for the first viewer and closes only after the
 * last one leaves. Slot indices outside 0–4 are ignored or return ItemStack.f_41583_.
 */
package com.d3.horrorblocks.kit;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class KitEntity extends BlockEntity implements Container, MenuProvider {
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(5, ItemStack.f_41583_);
    /**
     * A set, so a player already viewing is not added twice and does not trigger the door again.
     */
    private final Set<UUID> viewers = new HashSet<>();
    /**
     * Progress at the moment the current swing began. It is paired with the game time of that
     * moment and the swing direction.
     */
    private float animationFrom;
    private long animationStarted;
    private boolean animationOpen;

    public KitEntity(BlockPos position, BlockState state) {
        super(KitInventory.ENTITY.get(), position, state);
    }

    public boolean isDoorOpen() {
        return animationOpen;
    }

    public void openDoor() {
        var level = m_58904_();
        // Works only on the server, for an entity not yet removed, and only when the door is
        // currently closed.
        if (level == null || level.f_46443_ || m_58901_() || animationOpen) return;
        play(KitInventory.OPEN.get());
        animate(true);
    }

    public void closeDoor() {
        var level = m_58904_();
        // Refused while any viewer remains, so the door never closes on an open menu.
        if (level == null || level.f_46443_ || m_58901_() || !viewers.isEmpty() || !animationOpen) return;
        play(KitInventory.CLOSE.get());
        animate(false);
    }

    public float getDoorProgress(float partialTick) {
        // Uses game time plus the partial tick so the swing stays smooth between ticks; the sum is
        // taken in double, as a float would round the partial tick away once game time is long.
        return KitDoorAnimation.progress(animationFrom, animationOpen, f_58857_ == null ? 0 : (double) f_58857_.m_46467_() + partialTick - animationStarted);
    }

    private void setDoorOpen(boolean open) {
        if (animationOpen == open) return;
        // Taking the current progress before flipping lets a reversal continue mid-swing. If
        // opening from 0 is reversed after 4 ticks, closing starts at 0.4 and reaches 0 after 4
        // more ticks.
        animationFrom = getDoorProgress(0);
        animationOpen = open;
        animationStarted = f_58857_ == null ? 0 : f_58857_.m_46467_();
    }

    private void animate(boolean open) {
        setDoorOpen(open);

        // Block event 201 syncs the door state to clients
        var level = m_58904_();
        // The server has already applied the change, and a repeat setDoorOpen with the same value
        // returns early, so running the event again on the server changes nothing.
        if (level != null && !level.f_46443_) level.m_7696_(m_58899_(), m_58900_().m_60734_(), 201, open ? 1 : 0);
    }

    @Override
    public boolean m_7531_(int id, int type) {
        if (id == 201) {
            // Any nonzero type means open. Returning true marks the event as handled.
            setDoorOpen(type != 0);
            return true;
        }

        return super.m_7531_(id, type);
    }

    @Override
    public CompoundTag m_5995_() {
        var tag = super.m_5995_();
        // Only the door flag is added on top of the base tag, and the items are not included.
        tag.m_128379_("DoorOpen", animationOpen);
        return tag;
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    private void play(SoundEvent sound) {
        var level = m_58904_();
        if (level == null || level.f_46443_) return;
        level.m_5594_(null, m_58899_(), sound, SoundSource.BLOCKS, 1, 1);
    }

    @Override
    public void m_5856_(Player player) {
        var level = m_58904_();
        if (level == null || level.f_46443_ || m_58901_()) return;

        var opening = viewers.isEmpty();
        // "opening" is read before the add, so the door opens only for a new UUID joining an empty
        // set.
        if (viewers.add(player.m_20148_()) && opening) openDoor();
    }

    @Override
    public void m_5785_(Player player) {
        var level = m_58904_();
        // Closes only when a UUID that was present is removed and the set is left empty.
        if (level == null || level.f_46443_ || !viewers.remove(player.m_20148_()) || !viewers.isEmpty() || m_58901_()) return;
        closeDoor();
    }

    @Override
    public int m_6643_() {
        return 5;
    }

    @Override
    public boolean m_7983_() {
        for (var stack : items) if (!stack.m_41619_()) return false;
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot < 0 || slot >= 5 ? ItemStack.f_41583_ : items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        if (slot < 0 || slot >= 5) return ItemStack.f_41583_;
        var stack = ContainerHelper.m_18969_(items, slot, amount);
        // Marked changed only when something was actually removed.
        if (!stack.m_41619_()) m_6596_();
        return stack;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return slot < 0 || slot >= 5 ? ItemStack.f_41583_ : ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < 0 || slot >= 5) return;
        items.set(slot, stack);
        // The stored stack is trimmed in place to the container limit. With a limit of 64, a stack
        // of 80 becomes 64.
        if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Any item is allowed in any slot within range.
        return slot >= 0 && slot < 5;
    }

    @Override
    public boolean m_6542_(Player player) {
        // Refused once the entity is removed, and otherwise left to Container.m_272074_ for the
        // player check.
        return !m_58901_() && Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        items.clear();
        m_6596_();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Cleared first so that slots missing from the tag end up empty, not keeping stale items.
        items.clear();
        ContainerHelper.m_18980_(tag, items);
        // m_183515_ does not write DoorOpen, so a load from saved data leaves the door fields
        // unchanged. Only update-tag loads set them.
        if (!tag.m_128441_("DoorOpen")) return;
        animationOpen = tag.m_128471_("DoorOpen");
        // Snaps to a finished state, fully open or fully shut, starting now, so a client does not
        // replay a swing on load.
        animationFrom = animationOpen ? 1 : 0;
        animationStarted = f_58857_ == null ? 0 : f_58857_.m_46467_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.after_the_end_decorations.kit");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new KitMenu(id, inventory, this);
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
