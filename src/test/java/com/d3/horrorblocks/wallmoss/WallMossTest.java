package com.d3.horrorblocks.wallmoss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.d3.horrorblocks.tool.VariantToolFeature;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Game;

class WallMossTest {
    @Test
    void clingsToAWallOrCeilingCyclesWithTheVariantToolAndIsTintedLikeLeaves() {
        Game game = Game.start();
        BlockPos wall = new BlockPos(0, 1, 0);
        BlockPos roof = new BlockPos(3, 3, 0);
        game.set(wall, Blocks.f_50069_.m_49966_());
        game.set(roof, Blocks.f_50069_.m_49966_());
        // Three items cover the wall placement, the ceiling placement and the refused attempt on
        // the top face.
        game.hold(new ItemStack(WallMossFeature.ITEM.get(), 3));
        game.useItemOn(InteractionHand.MAIN_HAND, wall, Direction.EAST);
        game.useItemOn(InteractionHand.MAIN_HAND, roof, Direction.DOWN);
        BlockPos moss = wall.m_121945_(Direction.EAST);
        assertEquals(Direction.EAST, game.level().m_8055_(moss).m_61143_(WallMossFeature.MossBlock.FACING));
        assertEquals(Direction.DOWN, game.level().m_8055_(roof.m_7495_()).m_61143_(WallMossFeature.MossBlock.FACING));
        // Nothing to lie on: the top of a block is refused.
        game.useItemOn(InteractionHand.MAIN_HAND, wall, Direction.UP);
        assertTrue(game.level().m_8055_(wall.m_7494_()).m_60795_());

        game.hold(new ItemStack(VariantToolFeature.TOOL.get()));
        // Each click with the tool moves the variant on by one and wraps, so three clicks give 1,
        // 2, then 0 again.
        for (int variant : new int[] {1, 2, 0}) {
            game.useItemOn(InteractionHand.MAIN_HAND, moss, Direction.EAST);
            assertEquals(variant, game.level().m_8055_(moss).m_61143_(WallMossFeature.MossBlock.VARIANT));
        }

        // The placed block and the item stack must tint with the same foliage colour.
        assertEquals(FoliageColor.m_46113_(), game.tint(moss));
        assertEquals(FoliageColor.m_46113_(), game.tint(new ItemStack(WallMossFeature.ITEM.get())));
        List<String> lines = game.tooltip(new ItemStack(WallMossFeature.ITEM.get())).stream().map(Component::getString).toList();
        assertEquals(List.of("tooltip.after_the_end_decorations.wall_moss.place", "tooltip.after_the_end_decorations.wall_moss.variant"),
                lines.subList(1, 3));

        // Breaking the supporting wall must also clear the moss hanging on its east face.
        game.breakBlock(wall);
        assertTrue(game.level().m_8055_(moss).m_60795_());
    }
}
