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
        assertTrue(text.contains("minecraft:menu (1):\n  after_the_end_decorations:barricade_choice"));
        assertTrue(text.contains("creative tab after_the_end_decorations:after_the_end_decorations:"));
    }

    @Test
    void tabListsItsItemsInTheOrderTheCodeAddsThem() {
        Game game = Game.start();
        assertEquals(List.of("variant_tool", "sign_stop", "sign_help", "john_corpse", "richard_corpse", "david_corpse", "michael_corpse",
                        "vlad_corpse", "knife", "bloody_knife", "window_barricade", "board", "bottles", "pallet", "fluffy_cobweb", "pose_tool",
                        "asphalt", "asphalt_white_solid", "asphalt_white_dashed", "asphalt_yellow_solid", "asphalt_double_solid", "broken_asphalt",
                        "broken_asphalt_white_solid", "broken_asphalt_white_dashed", "broken_asphalt_yellow_solid", "broken_asphalt_double_solid",
                        "cracked_asphalt", "cracked_asphalt_white_solid", "cracked_asphalt_white_dashed", "cracked_asphalt_yellow_solid",
                        "cracked_asphalt_double_solid", "small_trash_bag", "medium_trash_bag", "large_trash_bag", "traffic_cone", "unlit_lantern",
                        "quartz_column", "wc_sign"),
                game.tab(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getId()).stream()
                        .map(stack -> stack.m_41720_().toString().replace("after_the_end_decorations:", "")).toList());
    }
}
