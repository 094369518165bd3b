/*
 * Breaks sample blocks as a survival player and as a creative player, then with an empty hand and
 * with an iron pickaxe, and compares the item ids that dropped with the block ids. breakEach
 * places, breaks and collects, and own builds the expected ids in the same order.
 */
package com.d3.horrorblocks.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Game;

/** What the mod's blocks drop when broken, as their shipped loot tables and the pickaxe tag say. */
class BlockDropsTest {
    private static final String MOD = "after_the_end_decorations:";

    /** Sets each block on stone, a row apart, and breaks it as the player; the ids of what dropped. */
    private static List<String> breakEach(Game game, String... ids) {
        for (int x = 0; x < ids.length; x++) {
            // With x = 0 to 3 the blocks stand at x 0, 2, 4 and 6, leaving an empty column between
            // neighbours.
            BlockPos pos = new BlockPos(2 * x, 1, 0);
            game.set(pos.m_7495_(), Blocks.f_50069_.m_49966_());
            game.set(pos, Game.block(MOD + ids[x]).m_49966_());
            game.breakBlock(pos);
            // The block id is the assertion message, so a failure names the block that stayed.
            assertTrue(game.level().m_8055_(pos).m_60795_(), ids[x]);
        }
        // droppedItems covers the whole game, so this returns every block's drops in the order
        // they fell; exactly one own item per block makes it equal own(ids).
        return game.droppedItems().stream().map(item -> item.m_32055_().m_41720_().toString()).toList();
    }

    private static List<String> own(String... ids) {
        return Stream.of(ids).map(id -> MOD + id).toList();
    }

    @Test
    void survivalBreaksDropTheBlocksOwnItemAndCreativeBreaksDropNothing() {
        String[] ids = {"sign_stop", "john_corpse", "traffic_cone", "wc_sign"};
        assertEquals(own(ids), breakEach(Game.start(), ids));
        Game creative = Game.start();
        creative.gameMode(true);
        // gameMode(true) switches to creative mode, and the same four breaks then yield an empty
        // list.
        assertEquals(List.of(), breakEach(creative, ids));
    }

    @Test
    void blocksThatNeedAToolDropOnlyToThePickaxe() {
        String[] ids = {"cracked_asphalt_double_solid", "unlit_lantern", "quartz_column"};
        // Empty-handed, these three still break, as breakEach asserts, but drop nothing.
        assertEquals(List.of(), breakEach(Game.start(), ids));
        Game game = Game.start();
        game.hold(new ItemStack(Items.IRON_PICKAXE));
        assertEquals(own(ids), breakEach(game, ids));
    }
}
