/*
 * Checks how the pallet stacks on placement and comes apart on sneak-breaking, and what a survival
 * player holding one can do. The first test builds a four-high stack in creative mode, where a
 * single held pallet serves all five placements. It then switches to survival so that breaks
 * produce drops. The second test puts chains in both hands and checks that one tick empties the
 * off hand into the inventory, before trying a break and an attack.
 */
package com.d3.horrorblocks.pallet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import standin.Game;

class PalletTest {
    @Test
    void stacksToFourEachLayerTurnedItsOwnWayAndSneakBreakingTakesOffTheTop() {
        Game game = Game.start();
        BlockPos ground = new BlockPos(0, 0, 0);
        BlockPos pos = ground.m_7494_();
        game.set(ground, Blocks.f_50069_.m_49966_());
        game.gameMode(true);
        game.hold(new ItemStack(PalletFeature.PALLET_ITEM.get()));
        // Looking south, west, north, east, and south again once four are stacked.
        float[] yaws = {0.0F, 90.0F, 180.0F, 270.0F, 0.0F};
        // The first use clicks the ground and creates the pallet. The next four click the pallet's
        // top, each adding a layer until COUNT reaches 4, and the fifth changes nothing the
        // asserts can see.
        for (int use = 0; use < yaws.length; use++) {
            game.moveTo(0.5, 1, 3.5, yaws[use], 30.0F);
            game.useItemOn(InteractionHand.MAIN_HAND, use == 0 ? ground : pos, Direction.UP);
        }
        BlockState stack = game.level().m_8055_(pos);
        // The block keeps the facing from the first placement, made looking south. The later
        // layers hold 1, 2 and 3, which here equal the yaws 90, 180 and 270 divided by 90.
        assertEquals(Direction.SOUTH, stack.m_61143_(PalletBlock.f_54117_));
        assertEquals(4, stack.m_61143_(PalletBlock.COUNT));
        assertEquals(List.of(1, 2, 3), List.of(stack.m_61143_(PalletBlock.LAYER_2), stack.m_61143_(PalletBlock.LAYER_3), stack.m_61143_(PalletBlock.LAYER_4)));

        game.gameMode(false);
        game.hold(ItemStack.f_41583_);
        game.sneak(true);
        // A sneaking survival break with an empty hand removes one layer: COUNT goes from 4 to 3,
        // LAYER_4 resets to 0, and a single pallet drops.
        game.breakBlock(pos);
        stack = game.level().m_8055_(pos);
        assertEquals(3, stack.m_61143_(PalletBlock.COUNT));
        assertEquals(0, stack.m_61143_(PalletBlock.LAYER_4));
        // Broken whole, the three left drop as one stack of three.
        game.sneak(false);
        game.breakBlock(pos);
        assertTrue(game.level().m_8055_(pos).m_60795_());
        // Drops come in order: the 1 from the sneak break, then the 3 from the full break.
        assertEquals(List.of(1, 3), game.droppedItems().stream().map(item -> item.m_32055_().m_41613_()).toList());
    }

    @Test
    void aSurvivalPlayerHoldingAPalletCannotBreakOrAttackAndKeepsTheOtherHandEmpty() {
        Game game = Game.start();
        BlockPos stone = new BlockPos(0, 0, 0);
        game.set(stone, Blocks.f_50069_.m_49966_());
        game.hold(new ItemStack(PalletFeature.PALLET_ITEM.get()));
        game.give(new ItemStack(Items.f_42026_, 60));
        game.player().m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42026_, 10));
        // A single tick is enough for the off-hand chains to move into the main inventory.
        game.tick(1);

        assertTrue(game.player().m_21206_().m_41619_());
        // Ten chains top up the 60 to 64, and the other 6 take the first empty slot.
        assertEquals(64, game.player().m_150109_().m_8020_(1).m_41613_());
        assertEquals(6, game.player().m_150109_().m_8020_(2).m_41613_());
        game.breakBlock(stone);
        // The break attempt leaves the stone in place, and the attack leaves the target at its
        // full 20 health.
        assertFalse(game.level().m_8055_(stone).m_60795_());
        ServerPlayer target = new ServerPlayer(game.level());
        game.attack(target);
        assertEquals(20.0F, target.health());
    }
}
