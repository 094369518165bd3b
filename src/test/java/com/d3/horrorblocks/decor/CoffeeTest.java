/*
 * Checks the coffee cup. It covers where in its block the cup sits and which way it turns, both
 * taken from the spot clicked; tipping it over and back with the pose tool; and its own place and
 * break sounds. The second test calls CoffeePlacement.turn directly, with hit coordinates and the
 * block's x and z, to get a count of quarter turns.
 */
package com.d3.horrorblocks.decor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.d3.horrorblocks.tool.PoseToolFeature;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Game;

class CoffeeTest {
    @Test
    void cupSitsInTheNorthEastQuarterItIsPlacedInTipsOverAndBackAndPlaysItsOwnSounds() {
        Game game = Game.start();
        BlockPos ground = new BlockPos(0, 0, 0);
        BlockPos cup = ground.m_7494_();
        game.set(ground, Blocks.f_50069_.m_49966_());
        // Standing in the north-east quarter of the block, the player clicks the ground there.
        game.moveTo(0.8, 1, 0.2, 0.0F, 90.0F);
        game.hold(new ItemStack(DecorRegistration.COFFEE_ITEM.get()));
        // The hit at x 0.8, z 0.2 lies in the block's north-east quarter, since x over 0.5 is east
        // and z under 0.5 is north.
        game.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(0.8, 1.0, 0.2), Direction.UP, ground, false));

        assertEquals(Direction.WEST, game.level().m_8055_(cup).m_61143_(HorizontalDirectionalBlock.f_54117_));
        AABB bounds = game.level().m_8055_(cup).m_60808_(game.level(), cup).m_83215_();
        // The outline's minimum x is above 0.5 and its maximum z is below 0.5, so the whole cup
        // lies inside that quarter.
        assertTrue(bounds.f_82288_ > 0.5 && bounds.f_82293_ < 0.5, bounds.toString());
        assertTrue(game.level().sounds().contains(CoffeeSounds.PLACE.get()));

        // The pose tool tips the cup over, turned the same way, and sets it upright again.
        game.hold(new ItemStack(PoseToolFeature.TOOL.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, cup, Direction.UP);
        assertTrue(game.level().m_8055_(cup).m_61143_(CoffeeBlock.TIPPED));
        assertEquals(Direction.WEST, game.level().m_8055_(cup).m_61143_(HorizontalDirectionalBlock.f_54117_));
        // Tipping keeps the facing but changes the shape to these bounds, written in sixteenths.
        assertEquals(new AABB(10.275 / 16, 0, (16 - 12.0872387747) / 16, 15.65 / 16, 2.4348776245 / 16, (16 - 3.85) / 16),
                game.level().m_8055_(cup).m_60808_(game.level(), cup).m_83215_());
        game.useItemOn(InteractionHand.MAIN_HAND, cup, Direction.UP);
        // A second use of the tool restores the upright bounds taken before tipping.
        assertEquals(bounds, game.level().m_8055_(cup).m_60808_(game.level(), cup).m_83215_());

        game.breakBlock(cup);
        assertTrue(game.level().sounds().contains(CoffeeSounds.BREAK.get()));
    }

    @Test
    void eachQuarterOfTheBlockGivesItsOwnTurnAndTheMiddleCountsAsSouthEast() {
        // Offsets within block 10, 3 give these turns: 0.5, 0.5 (the middle) gives 0, the same as
        // south-east; 0.7, 0.2 (north-east) gives 3; 0.2, 0.9 (south-west) gives 1; 0.2, 0.2
        // (north-west) gives 2.
        assertEquals(0, CoffeePlacement.turn(10.5, 3.5, 10, 3));
        assertEquals(3, CoffeePlacement.turn(10.7, 3.2, 10, 3));
        assertEquals(1, CoffeePlacement.turn(10.2, 3.9, 10, 3));
        assertEquals(2, CoffeePlacement.turn(10.2, 3.2, 10, 3));
    }
}
