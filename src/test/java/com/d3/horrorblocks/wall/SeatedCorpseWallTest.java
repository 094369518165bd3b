package com.d3.horrorblocks.wall;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.d3.horrorblocks.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Game;

/**
 * Checks that a placed corpse turns and shifts to sit back against a nearby wall, and how the
 * solver picks that shift.
 */
class SeatedCorpseWallTest {
    @Test
    void johnTurnsToANearWallAndSitsBackAgainstIt() {
        Game game = Game.start();
        BlockPos ground = new BlockPos(0, 0, 0);
        BlockPos corpse = ground.m_7494_();
        game.set(ground, Blocks.f_50069_.m_49966_());
        game.set(corpse.m_121945_(Direction.EAST), Blocks.f_50069_.m_49966_());
        // Looking north, the corpse would face south; the only wall is to the east.
        game.moveTo(0.5, 1, 3.5, 180.0F, 30.0F);
        game.hold(new ItemStack(ModItems.JOHN_CORPSE.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, ground, Direction.UP);

        BlockState state = game.level().m_8055_(corpse);
        // Facing west puts its back to the east wall; the look alone would have faced it south.
        assertEquals(Direction.WEST, state.m_61143_(BlockStateProperties.f_61374_));
        double[] shift = SeatedCorpseWall.shift(state, game.level(), corpse);
        // The east neighbour's cell in the corpse's own coordinates, which none of the shape's
        // boxes may enter.
        AABB wall = new AABB(1, 0, 0, 2, 1, 1);
        List<AABB> boxes = state.m_60808_(game.level(), corpse).m_83299_();
        assertFalse(boxes.stream().anyMatch(wall::m_82381_));
        // Pushed out of the wall it sits back against it, one GAP away.
        assertTrue(shift[0] < 0);
        double back = boxes.stream().filter(box -> box.f_82289_ < 1).mapToDouble(box -> box.f_82291_).max().orElseThrow();
        assertEquals(1 - SeatedCorpseMath.GAP, back, 1.0E-9);
        // The shape still holds one box per geometry box, so the shift drops none.
        assertEquals(SeatedCorpseGeometry.BOXES.length, boxes.size());
    }

    @Test
    void solverKeepsAFreeOriginAndEscapesTheNearestWay() {
        double[][] part = {{0.25, 0, 0.25, 0.75, 1, 0.75}};
        // A wall two blocks off leaves the part exactly where it is.
        assertEquals(0.0, SeatedCorpseMath.solve(part, List.of(new double[] {2, 0, 2, 3, 1, 3}))[0]);
        // A wall reaching 0.1 into the part's east side pushes it 0.1 plus the gap west.
        double[] shift = SeatedCorpseMath.solve(part, List.of(new double[] {0.65, 0, -1, 2, 1, 2}));
        // The part ends at x 0.75 and the wall starts at 0.65, so 0.1 overlaps; going west beats
        // the 1.75 needed east or along z.
        assertEquals(-0.1 - SeatedCorpseMath.GAP, shift[0], 1.0E-9);
        assertEquals(0.0, shift[1]);
        // Walls that only sit above the part are not in its way.
        assertEquals(0.0, SeatedCorpseMath.solve(part, List.of(new double[] {0, 1, 0, 1, 2, 1}))[0]);
    }
}
