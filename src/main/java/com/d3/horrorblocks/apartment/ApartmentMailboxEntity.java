/*
 * Holds the items of an apartment mailbox as one 24-slot container shared by all three doors,
 * saved to and loaded from the block entity tag. Only stacks accepted by MailboxFeature.allowed
 * can be placed. Each door keeps a count of open views. When the last view of a door ends on the
 * server, the door's open flag is cleared and a close sound plays.
 */
package com.d3.horrorblocks.apartment;

import com.d3.horrorblocks.mailbox.MailboxFeature;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class ApartmentMailboxEntity extends BlockEntity implements Container {
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(24, ItemStack.f_41583_);
    /**
     * Open-view counts for doors 0 (bottom), 1 (middle) and 2 (top). start and stop index this
     * array directly, so the door must be 0 to 2.
     */
    private final int[] viewers = new int[3];

    public ApartmentMailboxEntity(BlockPos pos, BlockState state) { super(ApartmentMailboxFeature.ENTITY.get(), pos, state); }

    @Override public int m_6643_() { return 24; }
    @Override public boolean m_7983_() { for (var item : items) if (!item.m_41619_()) return false; return true; }
    @Override public ItemStack m_8020_(int slot) { return slot < 0 || slot >= 24 ? ItemStack.f_41583_ : items.get(slot); }
    /**
     * Marks the entity changed only when something was actually removed.
     */
    @Override public ItemStack m_7407_(int slot, int count) { if (slot < 0 || slot >= 24) return ItemStack.f_41583_; var stack = ContainerHelper.m_18969_(items, slot, count); if (!stack.m_41619_()) m_6596_(); return stack; }
    @Override public ItemStack m_8016_(int slot) { return slot < 0 || slot >= 24 ? ItemStack.f_41583_ : ContainerHelper.m_18966_(items, slot); }
    /**
     * Out-of-range slots and disallowed non-empty stacks are ignored without notice. An oversized
     * stack is stored and then trimmed to the container limit.
     */
    @Override public void m_6836_(int slot, ItemStack stack) { if (slot < 0 || slot >= 24 || (!stack.m_41619_() && !MailboxFeature.allowed(stack))) return; items.set(slot, stack); if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_()); m_6596_(); }
    @Override public boolean m_7013_(int slot, ItemStack stack) { return slot >= 0 && slot < 24 && MailboxFeature.allowed(stack); }
    @Override public boolean m_6542_(Player player) { return !m_58901_() && Container.m_272074_(this, player); }
    @Override public void m_6211_() { items.clear(); m_6596_(); }
    /**
     * Clearing first makes slots missing from the tag come back empty.
     */
    @Override public void m_142466_(CompoundTag tag) { super.m_142466_(tag); items.clear(); ContainerHelper.m_18980_(tag, items); }
    @Override protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); ContainerHelper.m_18973_(tag, items); }

    public void start(int door) { viewers[door]++; }

    public void stop(int door) {
        // Floored at zero so that an extra stop cannot push the count negative and delay a later
        // close.
        viewers[door] = Math.max(0, viewers[door] - 1);
        if (viewers[door] > 0 || f_58857_ == null || f_58857_.f_46443_ || m_58901_()) return;
        var state = f_58857_.m_8055_(f_58858_);
        if (!(state.m_60734_() instanceof ApartmentMailboxBlock)) return;
        var property = door == 0 ? ApartmentMailboxBlock.BOTTOM : door == 1 ? ApartmentMailboxBlock.MIDDLE : ApartmentMailboxBlock.TOP;
        // Setting the same block with a new state does not drop items, because the block's removal
        // hook only drops them on a change of block.
        if (state.m_61143_(property)) { f_58857_.m_7731_(f_58858_, state.m_61124_(property, false), 3); f_58857_.m_5594_(null, f_58858_, SoundEvents.f_12011_, SoundSource.BLOCKS, 0.55F, 1.1F); }
    }
}
