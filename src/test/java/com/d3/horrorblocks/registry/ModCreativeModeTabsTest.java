package com.d3.horrorblocks.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;
import standin.Game;
import standin.Start;

class ModCreativeModeTabsTest {
    @Test
    void startPrintsTheCoreRegistrations() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Start.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        for (String id : List.of("sign_stop", "sign_help", "john_corpse", "richard_corpse", "david_corpse", "michael_corpse", "vlad_corpse",
                "knife", "bloody_knife", "window_barricade", "window_barricade_2", "window_barricade_3", "board",
                "offset_hanging_chain", "hanging_chain_hit", "barricade_choice", "corpse"))
            assertTrue(text.contains("after_the_end_decorations:" + id + "\n"), id);
        assertTrue(text.matches("(?s).*minecraft:menu \\(\\d+\\):\n  after_the_end_decorations:barricade_choice\n.*"));
        assertTrue(text.contains("creative tab after_the_end_decorations:after_the_end_decorations:"));
    }

    @Test
    void tabListsItsItemsInTheOrderTheCodeAddsThem() {
        Game game = Game.start();
        List<String> core = List.of("sign_stop", "sign_help", "john_corpse", "richard_corpse", "david_corpse", "michael_corpse", "vlad_corpse",
                "knife", "bloody_knife", "window_barricade", "board");
        // The core items keep the order ModCreativeModeTabs adds them in; the features' items come around them.
        assertEquals(core, game.tab(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getId()).stream()
                .map(stack -> stack.m_41720_().toString().replace("after_the_end_decorations:", "")).filter(core::contains).toList());
    }
}
