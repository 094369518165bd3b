/*
 * Places five of the mod's items, one per column along x, from the same spot and checks the block
 * that appears at height 1 in each column. It checks the facing, the outline box in sixteenths of
 * a block, and, for the unlit lantern, that it gives no light while matching the shape of a
 * vanilla block that gives 15. place() puts the item's block in column x and bounds() reads the
 * outline in that same column, so both must get the same index.
 */
package com.d3.horrorblocks.asphalt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Trash bags, asphalt, the traffic cone and the unlit lantern. */
class SmallBlocksTest {
    /**
     * Namespace prefix joined to each short id, so the held item and the expected block are looked
     * up under the same full id.
     */
    private static final String MOD = "after_the_end_decorations:";

    @Test
    void eachPlacesFacingThePlayerWithItsShape() {
        Game game = Game.start();
        // Looking north, so each faces south, back at the player.
        game.moveTo(0.5, 1, 4.5, 180.0F, 30.0F);
        // Pins the number of asphalt entries at 15, so adding or removing a variant means changing
        // this count.
        assertEquals(15, AsphaltFeature.ALL.size());
        BlockState bag = place(game, "medium_trash_bag", 0);
        assertEquals(Direction.SOUTH, bag.m_61143_(HorizontalDirectionalBlock.f_54117_));
        assertEquals(new AABB(2 / 16.0, 0, 2 / 16.0, 14 / 16.0, 13 / 16.0, 14 / 16.0), bounds(game, 0));
        BlockState asphalt = place(game, "asphalt_yellow_solid", 1);
        assertEquals(Direction.SOUTH, asphalt.m_61143_(HorizontalDirectionalBlock.f_54117_));
        assertEquals(new AABB(0, 0, 0, 1, 1, 1), bounds(game, 1));
        place(game, "cracked_asphalt_white_dashed", 2);
        // The cracked variant is lower than the full cube checked just above it: its top is at
        // 13/16 instead of 1.
        assertEquals(new AABB(0, 0, 0, 1, 13 / 16.0, 1), bounds(game, 2));
        BlockState cone = place(game, "traffic_cone", 3);
        assertEquals(Direction.SOUTH, cone.m_61143_(HorizontalDirectionalBlock.f_54117_));
        assertEquals(new AABB(2 / 16.0, 0, 2 / 16.0, 14 / 16.0, 1, 14 / 16.0), bounds(game, 3));
        BlockState lantern = place(game, "unlit_lantern", 4);
        assertEquals(0, lantern.lightEmission());
        assertEquals(15, Blocks.f_50681_.m_49966_().lightEmission());
        // The expected box is computed from the vanilla block rather than written out, so the
        // lantern must copy that block's outline exactly.
        assertEquals(Blocks.f_50681_.m_49966_().m_60808_(game.level(), new BlockPos(0, 0, 0)).m_83215_(), bounds(game, 4));
    }

    /**
     * Needs the id to name both an item and a block; if the click yields any other block, the
     * assertion fails and its message names the id.
     */
    private static BlockState place(Game game, String id, int x) {
        BlockPos ground = new BlockPos(x, 0, 0);
        game.set(ground, Blocks.f_50069_.m_49966_());
        game.hold(new ItemStack(Game.item(MOD + id)));
        game.useItemOn(InteractionHand.MAIN_HAND, ground, Direction.UP);
        BlockState state = game.level().m_8055_(ground.m_7494_());
        assertTrue(state.m_60713_(Game.block(MOD + id)), id);
        return state;
    }

    private static AABB bounds(Game game, int x) {
        BlockPos pos = new BlockPos(x, 1, 0);
        return game.level().m_8055_(pos).m_60808_(game.level(), pos).m_83215_();
    }
}
