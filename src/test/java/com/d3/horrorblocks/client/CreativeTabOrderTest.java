/*
 * Reads the private ORDER list by reflection and compares it with the tab the client builds.
 * Listed names that are in the tab must lead it, in ORDER's sequence, and every later entry must
 * be absent from ORDER.
 */
package com.d3.horrorblocks.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.d3.horrorblocks.registry.ModCreativeModeTabs;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;
import standin.Game;

class CreativeTabOrderTest {
    @Test
    @SuppressWarnings("unchecked")
    void theClientsTabListsTheOrderedEntriesFirstAndTheRestAfter() throws Exception {
        Field field = CreativeTabOrder.class.getDeclaredField("ORDER");
        field.setAccessible(true);
        // get(null) works because ORDER is static, and setAccessible is needed because the field
        // is not public.
        List<String> order = (List<String>) field.get(null);
        List<String> tab = Game.start().tab(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getId()).stream()
                .map(stack -> stack.m_41720_().toString().replace("after_the_end_decorations:", "")).toList();
        // Filtering ORDER by what the tab holds skips names with no item, so the prefix check
        // still lines up.
        List<String> listed = order.stream().filter(tab::contains).toList();
        assertEquals(listed, tab.subList(0, listed.size()));
        for (String rest : tab.subList(listed.size(), tab.size())) assertFalse(order.contains(rest), rest);
        // The features' order() calls put their items into the base list: the pose tool after the variant tool.
        assertEquals(List.of("variant_tool", "pose_tool"), tab.subList(0, 2));
    }
}
