// Stand-in for Forge's BuildCreativeModeTabContentsEvent: lets mods add entries to a tab, after its own.
package net.minecraftforge.event;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event implements CreativeModeTab.Output {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> entries;

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, List<ItemStack> entries) {
        this.tabKey = tabKey;
        this.entries = entries;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    /** The tab's entries so far, to put an entry among them. */
    public Entries getEntries() {
        return new Entries();
    }

    @Override
    public void m_246326_(ItemLike item) {
        entries.add(new ItemStack(item));
    }

    /** One entry per item, in the tab's order; every entry is shown in the tab and in search. */
    public final class Entries implements Iterable<Map.Entry<ItemStack, CreativeModeTab.TabVisibility>> {
        /** Puts the stack at the front, moving the entry of the same item there if it has one. */
        public void putFirst(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
            entries.removeIf(entry -> entry.m_41720_() == stack.m_41720_());
            entries.add(0, stack);
        }

        @Override
        public Iterator<Map.Entry<ItemStack, CreativeModeTab.TabVisibility>> iterator() {
            // Visibility passed to putFirst is dropped; every entry reads as tab and search,
            // unlike Forge.
            return entries.stream().map(stack -> Map.entry(stack, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS)).iterator();
        }
    }
}
