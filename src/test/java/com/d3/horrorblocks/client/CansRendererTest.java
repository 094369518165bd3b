package com.d3.horrorblocks.client;

import static com.d3.horrorblocks.client.Drawn.assertDrawn;
import static com.d3.horrorblocks.client.Drawn.corners;
import static com.d3.horrorblocks.client.Drawn.turned;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.d3.horrorblocks.cans.CansBlock;
import com.d3.horrorblocks.cans.CansFeature;
import com.d3.horrorblocks.cans.CansPoseData;
import com.d3.horrorblocks.cans.CansRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import standin.Frame;
import standin.Game;

class CansRendererTest {
    private static final BlockPos PILE = new BlockPos(0, 1, 0);

    /** What the frame drew of one can's model, and that model's corners. */
    private static void assertCan(Frame frame, BlockState state, int pose, int layout, int slot, Matrix4f at) {
        ResourceLocation model = CansRenderer.model(pose, layout, slot, state.m_61143_(CansBlock.colorProperty(slot)));
        assertDrawn(at, corners(Minecraft.m_91087_().m_91304_().getModel(model), state), frame.vertices(model));
    }

    @Test
    void drawsPosedAndGappedPilesCanByCanTurnedToTheFacing() {
        Game game = Game.start();
        game.set(PILE.m_7495_(), Blocks.f_50069_.m_49966_());
        // Looking west, so the pile faces east: one quarter turn.
        game.moveTo(2.5, 1, 0.5, 90, 0);
        game.hold(new ItemStack(CansFeature.ITEM.get(), 3));
        for (int can = 0; can < 3; can++) game.useItemOn(InteractionHand.MAIN_HAND, can == 0 ? PILE.m_7495_() : PILE, Direction.UP);
        BlockState state = game.clientLevel().m_8055_(PILE);
        assertEquals(Direction.EAST, state.m_61143_(CansBlock.f_54117_));
        assertTrue(game.renderFrame().vertices().isEmpty());

        game.set(PILE, state.m_61124_(CansBlock.POSE, 1));
        Frame frame = game.renderFrame();
        for (int slot = 0; slot < 3; slot++) {
            double[] origin = CansPoseData.ORIGIN[0][slot];
            double[] rotation = CansPoseData.ROTATION[0][slot];
            Matrix4f at = turned(0, 1, 0, -90).translate((float) origin[0] / 16, (float) origin[1] / 16, (float) origin[2] / 16)
                    .rotateZ((float) Math.toRadians(rotation[2])).rotateY((float) Math.toRadians(rotation[1]))
                    .rotateX((float) Math.toRadians(rotation[0])).translate((float) -origin[0] / 16, (float) -origin[1] / 16, (float) -origin[2] / 16);
            assertCan(frame, state, 1, 3, slot, at);
        }

        game.set(PILE, state);
        game.gameMode(true);
        game.moveTo(10.0 / 16, 3, 11.5 / 16, 0, 90);
        game.attackBlock(PILE, Direction.UP);
        state = game.clientLevel().m_8055_(PILE);
        frame = game.renderFrame();
        assertEquals(3, state.m_61143_(CansBlock.POSE));
        assertCan(frame, state, 0, 3, 0, turned(0, 1, 0, -90));
        assertCan(frame, state, 0, 3, 2, turned(0, 1, 0, -90));
        assertEquals(48, frame.vertices().size());
    }

    @Test
    void shiftShowsThePoseToolLinesOnTheCansBelowTheSwitchToolLines() {
        Game game = Game.start();
        ItemStack cans = new ItemStack(CansFeature.ITEM.get());
        String supported = "tooltip.after_the_end_decorations.pose_tool.supported";
        assertFalse(keys(game.tooltip(cans)).contains(supported));
        Screen.setShiftDown(true);
        try {
            assertEquals(List.of("block.after_the_end_decorations.bottles", "tooltip.after_the_end_decorations.switch_tool.supported",
                    "tooltip.after_the_end_decorations.switch_tool.bottles", supported, "tooltip.after_the_end_decorations.pose_tool.cans"),
                    keys(game.tooltip(cans)));
        } finally {
            Screen.setShiftDown(false);
        }
    }

    private static List<String> keys(List<Component> lines) {
        return lines.stream().map(Component::key).toList();
    }
}
