/*
 * Places a road barricade and a tall road barricade while looking east. It checks that both face
 * EAST and that each collision shape contains the north-facing box turned a quarter.
 */
package com.d3.horrorblocks.road;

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

class RoadBarricadeTest {
    @Test
    void barricadesFaceThePlayerWithTheirBoxesTurned() {
        Game game = Game.start();
        BlockPos ground = new BlockPos(0, 0, 0);
        game.set(ground, Blocks.f_50069_.m_49966_());
        game.set(ground.m_121945_(Direction.EAST), Blocks.f_50069_.m_49966_());
        // Yaw -90 is the look the comment below calls east.
        game.moveTo(-2.5, 1, 0.5, -90.0F, 0.0F);
        game.hold(new ItemStack(RoadRegistration.ROAD_ITEM.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, ground, Direction.UP);
        game.hold(new ItemStack(TallRoadRegistration.ROAD_ITEM.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, ground.m_121945_(Direction.EAST), Direction.UP);

        // Looking east, a north-facing box turns a quarter: x becomes 16 - z, and z becomes x.
        BlockState road = game.level().m_8055_(ground.m_7494_());
        assertTrue(road.m_60713_(RoadRegistration.ROAD.get()));
        assertEquals(Direction.EAST, road.m_61143_(HorizontalDirectionalBlock.f_54117_));
        // Worked in sixteenths: the north-facing box x 2..4, y 0..1, z 3..13 becomes x 16-13 = 3
        // to 16-3 = 13 and z 2..4. contains is used because the shape holds other boxes too.
        assertTrue(road.m_60808_(game.level(), ground.m_7494_()).m_83299_()
                .contains(new AABB((16 - 13) / 16.0, 0, 2 / 16.0, (16 - 3) / 16.0, 1 / 16.0, 4 / 16.0)));

        BlockPos tallPos = ground.m_121945_(Direction.EAST).m_7494_();
        BlockState tall = game.level().m_8055_(tallPos);
        assertTrue(tall.m_60713_(TallRoadRegistration.ROAD.get()));
        assertEquals(Direction.EAST, tall.m_61143_(HorizontalDirectionalBlock.f_54117_));
        assertTrue(tall.m_60808_(game.level(), tallPos).m_83299_()
                .contains(new AABB((16 - 8.6) / 16, 1 / 16.0, 12 / 16.0, (16 - 7.6) / 16, 17 / 16.0, 14 / 16.0)));
    }
}
