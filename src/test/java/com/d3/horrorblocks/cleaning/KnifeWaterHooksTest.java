/*
 * Tests that a bloody knife turns into a clean KNIFE when water reaches it: held while standing in
 * water, held in a water cauldron, which loses one level, or thrown as an item that passes through
 * water.
 */
package com.d3.horrorblocks.cleaning;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.d3.horrorblocks.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import org.junit.jupiter.api.Test;
import standin.Game;

class KnifeWaterHooksTest {
    @Test
    void heldBloodyKnifeRinsesInWater() {
        Game game = Game.start();
        game.set(new BlockPos(0, 0, 0), Blocks.f_50069_.m_49966_());
        game.set(new BlockPos(0, 1, 0), Blocks.WATER.m_49966_());
        game.moveTo(2.5, 1, 0.5, 0, 0);
        game.hold(new ItemStack(ModItems.BLOODY_KNIFE.get()));
        game.tick(1);
        assertTrue(game.player().m_21205_().m_150930_(ModItems.BLOODY_KNIFE.get()));

        game.moveTo(0.5, 1, 0.5, 0, 0);
        game.tick(1);
        assertTrue(game.player().m_21205_().m_150930_(ModItems.KNIFE.get()));
    }

    @Test
    void cauldronRinsesTheKnifeAndLosesALevel() {
        Game game = Game.start();
        BlockPos cauldron = new BlockPos(0, 1, 0);
        game.set(cauldron, Blocks.f_152476_.m_49966_().m_61124_(LayeredCauldronBlock.f_153514_, 3));
        game.moveTo(0.5, 1.3, 0.5, 0, 0);
        game.hold(new ItemStack(ModItems.BLOODY_KNIFE.get()));
        game.tick(1);

        assertTrue(game.player().m_21205_().m_150930_(ModItems.KNIFE.get()));
        assertEquals(2, game.level().m_8055_(cauldron).m_61143_(LayeredCauldronBlock.f_153514_));
        game.tick(1);
        assertEquals(2, game.level().m_8055_(cauldron).m_61143_(LayeredCauldronBlock.f_153514_));
    }

    @Test
    void thrownBloodyKnifeTurnsCleanInWater() {
        Game game = Game.start();
        for (int z = 0; z < 4; z++) game.set(new BlockPos(0, 0, z), Blocks.f_50069_.m_49966_());
        game.set(new BlockPos(0, 1, 2), Blocks.WATER.m_49966_());
        game.moveTo(0.5, 1, 0.5, 0, 0);
        game.hold(new ItemStack(ModItems.BLOODY_KNIFE.get()));
        game.throwSelected();
        game.tick(40);

        assertEquals(1, game.droppedItems().size());
        assertTrue(game.droppedItems().get(0).m_32055_().m_150930_(ModItems.KNIFE.get()));
    }
}
