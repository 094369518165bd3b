/*
 * Checks that the WC sign item places only against a wall: a floor click with no wall behind is
 * refused, a wall click gives a waterlogged plate with no collision and a thin outline, and
 * breaking the wall removes the sign but leaves its water.
 */
package com.d3.horrorblocks.wc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Game;

class WcSignTest {
    @Test
    void hangsOnlyOnAWallAsAThinPlateTakingInWaterAndGoesWithTheWall() {
        Game game = Game.start();
        BlockPos floor = new BlockPos(0, 0, 0);
        BlockPos wall = new BlockPos(0, 1, -1);
        game.set(floor, Blocks.f_50069_.m_49966_());
        game.hold(new ItemStack(WcFeature.ITEM, 2));
        // Looking north and down at the floor, with no wall behind: refused.
        game.moveTo(0.5, 1, 2.5, 180.0F, 30.0F);
        game.useItemOn(InteractionHand.MAIN_HAND, floor, Direction.UP);
        assertTrue(game.level().m_8055_(floor.m_7494_()).m_60795_());

        game.set(wall, Blocks.f_50069_.m_49966_());
        // Water goes into the target cell first, so that placement takes it in as WATERLOGGED.
        game.set(floor.m_7494_(), Blocks.WATER.m_49966_());
        // The south face of the wall at z -1 puts the sign into the cell at 0, 1, 0, the cell
        // checked above.
        game.useItemOn(InteractionHand.MAIN_HAND, wall, Direction.SOUTH);
        BlockState sign = game.level().m_8055_(floor.m_7494_());
        assertEquals(Direction.SOUTH, sign.m_61143_(WcFeature.WcBlock.f_54117_));
        assertTrue(sign.m_61143_(WcFeature.WcBlock.WATERLOGGED));
        assertEquals(Fluids.f_76193_, sign.m_60819_().m_76152_());
        assertTrue(sign.m_60812_(game.level(), floor.m_7494_()).m_83281_());
        // In pixels the outline runs 2 to 14 across, 3 to 14 high and z 0 to 1.075, so the plate
        // lies flat against the wall to its north.
        assertEquals(new AABB(2 / 16.0, 3 / 16.0, 0, 14 / 16.0, 14 / 16.0, 1.075 / 16.0),
                sign.m_60808_(game.level(), floor.m_7494_()).m_83215_());

        // With the wall gone the sign goes, leaving its water.
        game.breakBlock(wall);
        assertTrue(game.level().m_8055_(floor.m_7494_()).m_60713_(Blocks.WATER));
    }
}
