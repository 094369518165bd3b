/*
 * Stores the mailbox's four item slots and serves as both the container and the menu provider for
 * the block. Every slot method checks the index and answers out-of-range requests with
 * ItemStack.f_41583_ instead of throwing, and writes into a slot pass through
 * MailboxFeature.allowed so only tagged items enter. Changes mark the entity through m_6596_, the
 * list is saved and loaded through ContainerHelper, and m_7208_ wraps this same entity in a
 * MailboxMenu.
 */
package com.d3.horrorblocks.mailbox;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class MailboxEntity extends BlockEntity implements Container, MenuProvider
{
    /**
     * Fixed at four entries, matching m_6643_ and the four slots MailboxMenu adds; entries are
     * never null.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(4, ItemStack.f_41583_);

    public MailboxEntity(final BlockPos pos, final BlockState state)
    {
        super(MailboxFeature.ENTITY.get(), pos, state);
    }

    @Override
    public int m_6643_()
    {
        return 4;
    }

    @Override
    public boolean m_7983_()
    {
        // Reports empty only when every one of the four stacks reports m_41619_.
        for (final var item : this.items)
        {
            if (!item.m_41619_())
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(final int index)
    {
        return index >= 0 && index < this.items.size() ? this.items.get(index) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(final int index, final int count)
    {
        if (index < 0 || index >= this.items.size())
        {
            return ItemStack.f_41583_;
        }
        // ContainerHelper splits off up to count items; the entity is marked changed only when
        // something was actually taken.
        final var removed = ContainerHelper.m_18969_(this.items, index, count);
        if (!removed.m_41619_())
        {
            this.m_6596_();
        }
        return removed;
    }

    @Override
    public ItemStack m_8016_(final int index)
    {
        // Takes the whole stack out of the slot without marking the entity changed.
        return index >= 0 && index < this.items.size() ? ContainerHelper.m_18966_(this.items, index) : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(final int index, final ItemStack item)
    {
        // Out-of-range indexes are ignored, and non-empty stacks are rejected unless
        // MailboxFeature.allowed accepts them; an empty stack always passes, so a slot can still
        // be cleared.
        if (index < 0 || index >= this.items.size() || !item.m_41619_() && !MailboxFeature.allowed(item))
        {
            return;
        }
        this.items.set(index, item);
        // The stack is stored first and then trimmed in place, so the slot holds the clamped
        // count; with a limit of 16, a 64-count stack ends up as 16.
        if (item.m_41613_() > this.m_6893_())
        {
            item.m_41764_(this.m_6893_());
        }
        this.m_6596_();
    }

    @Override
    public boolean m_7013_(final int index, final ItemStack item)
    {
        return index >= 0 && index < this.items.size() && MailboxFeature.allowed(item);
    }

    @Override
    public boolean m_6542_(final Player player)
    {
        return !this.m_58901_() && Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_()
    {
        this.items.clear();
        this.m_6596_();
    }

    @Override
    public void m_142466_(final CompoundTag compound)
    {
        super.m_142466_(compound);
        // Clearing before reading keeps stacks from before the load out of slots the compound
        // doesn't list.
        this.items.clear();
        ContainerHelper.m_18980_(compound, this.items);
    }

    @Override
    protected void m_183515_(final CompoundTag compound)
    {
        super.m_183515_(compound);
        ContainerHelper.m_18973_(compound, this.items);
    }

    @Override
    public Component m_5446_()
    {
        return Component.m_237115_("block.after_the_end_decorations.mailbox");
    }

    @Override
    public AbstractContainerMenu m_7208_(final int containerId, final Inventory inventory, final Player player)
    {
        // The menu gets this entity itself as its container, so slot edits in the menu change the
        // stored items directly.
        return new MailboxMenu(containerId, inventory, this);
    }
}
