package com.d3.horrorblocks.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Game;

class FluffyWebTest {
    @Test
    void takesThePoseItsSupportsAllowAndKeepsPickingItAsTheyChange() {
        Game game = Game.start();
        // A wall at x 0 with a ceiling over the web's cell: clicking the wall gives a wall web with
        // ceiling, facing out of the wall.
        game.set(new BlockPos(0, 1, 0), Blocks.f_50069_.m_49966_());
        // This block sits over the web's cell at 1, 1, 0.
        game.set(new BlockPos(1, 2, 0), Blocks.f_50069_.m_49966_());
        game.hold(new ItemStack(WebFeature.WEB_ITEM.get(), 8));
        game.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(0, 1, 0), Direction.EAST);
        BlockState web = game.level().m_8055_(new BlockPos(1, 1, 0));
        assertEquals(3, web.m_61143_(FluffyWebBlock.KIND));
        assertEquals(Direction.EAST, web.m_61143_(FluffyWebBlock.f_54117_));

        // The player standing in it is slowed.
        game.moveTo(1.5, 1, 0.5, 90.0F, 0.0F);
        game.tick(1);
        // Sideways speed is cut to a quarter and vertical speed to a twentieth.
        assertEquals(new Vec3(0.25, 0.05, 0.25).toString(), game.player().stuckSpeedMultiplier().toString());

        // A floor web beside a wall, clicked on the floor, then layered while looking at the wall.
        BlockPos floor = new BlockPos(5, 0, 5);
        game.set(floor, Blocks.f_50069_.m_49966_());
        game.set(new BlockPos(4, 1, 5), Blocks.f_50069_.m_49966_());
        // Yaw 90 looks west from x 6.5, toward the wall at x 4.
        game.moveTo(6.5, 1, 5.5, 90.0F, 0.0F);
        game.useItemOn(InteractionHand.MAIN_HAND, floor, Direction.UP);
        // Clicking the floor gives KIND 2 even with the wall beside it.
        assertEquals(2, game.level().m_8055_(floor.m_7494_()).m_61143_(FluffyWebBlock.KIND));
        game.useItemOn(InteractionHand.MAIN_HAND, floor.m_7494_(), Direction.UP);
        web = game.level().m_8055_(floor.m_7494_());
        // The second use, aimed at the wall, changes KIND to 0 and adds FLOOR_LAYER.
        assertEquals(0, web.m_61143_(FluffyWebBlock.KIND));
        assertTrue(web.m_61143_(FluffyWebBlock.FLOOR_LAYER));

        // The wall goes: back to a floor web. The floor goes: the web goes.
        game.set(new BlockPos(4, 1, 5), Blocks.f_50016_.m_49966_());
        // No use was needed: the web picks its KIND again once its supports change.
        assertEquals(2, game.level().m_8055_(floor.m_7494_()).m_61143_(FluffyWebBlock.KIND));
        game.set(floor, Blocks.f_50016_.m_49966_());
        assertTrue(game.level().m_8055_(floor.m_7494_()).m_60795_());
    }
}
