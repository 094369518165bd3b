/*
 * Places each corpse block on a ground block from the west, then checks that it faces west with a
 * non-empty shape. It also compares one corpse's merged outline with its hitbox table, turned by
 * hand. The knife tests use clicks to drive the corpse's block entity: the knife goes in, survives
 * a save and reload on both the server and client levels, and a second click gives back a bloody
 * knife. A creative player keeps the knife in hand, and another corpse leaves the knife untouched.
 */
package com.d3.horrorblocks.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.d3.horrorblocks.blockentity.CorpseBlockEntity;
import com.d3.horrorblocks.registry.CorpseHitboxes;
import com.d3.horrorblocks.registry.ModBlocks;
import com.d3.horrorblocks.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import standin.Game;

class CorpseBlockTest {
    private static final BlockPos GROUND = new BlockPos(0, 0, 0);
    private static final BlockPos CORPSE = GROUND.m_7494_();

    /**
     * Builds a new game on each call, so every corpse in the loop, and every test, starts from a
     * world with just the one ground block.
     */
    private static Game placed(RegistryObject<Block> corpse) {
        Game game = Game.start();
        game.set(GROUND, Blocks.f_50069_.m_49966_());
        // Standing to the west and looking east, so the corpse faces west, toward the player.
        game.moveTo(-2.5, 1, 0.5, -90.0F, 30.0F);
        game.hold(new ItemStack(corpse.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, GROUND, Direction.UP);
        return game;
    }

    /** The rows turned to face west, then moved down by the offset. */
    private static AABB westBounds(double[][] rows, double offset) {
        // Mins start at 1 and maxes at 0, so the first row replaces all six; an empty table would
        // give the inverted box from (1,1,1) to (0,0,0).
        double minX = 1, minY = 1, minZ = 1, maxX = 0, maxY = 0, maxZ = 0;
        for (double[] b : rows) {
            // Rows are read as {minX, minY, minZ, maxX, maxY, maxZ}; turning to west maps the
            // row's z range onto x, and its x range, mirrored, onto z, so x 0.2 to 0.4 lands at z
            // 0.6 to 0.8.
            minX = Math.min(minX, b[2]);
            maxX = Math.max(maxX, b[5]);
            minZ = Math.min(minZ, 1 - b[3]);
            maxZ = Math.max(maxZ, 1 - b[0]);
            // Only y is shifted: with offset -0.125, a row from 0.125 to 0.5 ends up from 0 to
            // 0.375.
            minY = Math.min(minY, b[1] + offset);
            maxY = Math.max(maxY, b[4] + offset);
        }
        return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    @Test
    void eachCorpseFacesThePlayerWithItsBoxesTurned() {
        for (RegistryObject<Block> corpse : List.of(ModBlocks.JOHN_CORPSE, ModBlocks.RICHARD_CORPSE, ModBlocks.DAVID_CORPSE,
                ModBlocks.MICHAEL_CORPSE, ModBlocks.VLAD_CORPSE)) {
            Game game = placed(corpse);
            BlockState state = game.level().m_8055_(CORPSE);
            assertTrue(state.m_60713_(corpse.get()), corpse.getId().toString());
            assertEquals(Direction.WEST, state.m_61143_(BlockStateProperties.f_61374_));
            assertFalse(state.m_60808_(game.level(), CORPSE).m_83281_());
        }
        Game david = placed(ModBlocks.DAVID_CORPSE);
        // Only the merged bounds are compared, so single boxes in the table can change as long as
        // their union and the -0.125 shift still match.
        assertEquals(westBounds(CorpseHitboxes.DAVID, -0.125), david.level().m_8055_(CORPSE).m_60808_(david.level(), CORPSE).m_83215_());
    }

    @Test
    void vladTakesAKnifeThatLastsAndGivesItBackBloody() {
        Game game = placed(ModBlocks.VLAD_CORPSE);
        // Counted before the knife goes in, so the later count check is relative to the body boxes
        // alone.
        int bodyBoxes = game.level().m_8055_(CORPSE).m_60808_(game.level(), CORPSE).m_83299_().size();
        game.hold(new ItemStack(ModItems.KNIFE.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, CORPSE, Direction.UP);

        // The held stack of one knife is empty afterward, because the knife went into the corpse.
        assertTrue(game.player().m_21205_().m_41619_());
        assertEquals(bodyBoxes + CorpseHitboxes.VLAD_KNIFE.length, game.level().m_8055_(CORPSE).m_60808_(game.level(), CORPSE).m_83299_().size());
        // Read from the client level, so the knife state must reach the client copy and not just
        // the server's.
        assertTrue(((CorpseBlockEntity) game.clientLevel().m_7702_(CORPSE)).hasKnife());

        // After the reload, both sides are checked again, so the knife flag has to be both saved
        // and sent to the client.
        game.saveAndReload();
        assertTrue(((CorpseBlockEntity) game.level().m_7702_(CORPSE)).hasKnife());
        assertTrue(((CorpseBlockEntity) game.clientLevel().m_7702_(CORPSE)).hasKnife());

        // A second use, with the hand now empty, takes the knife out on both sides and leaves
        // exactly one bloody knife in the inventory.
        game.useItemOn(InteractionHand.MAIN_HAND, CORPSE, Direction.UP);
        assertFalse(((CorpseBlockEntity) game.level().m_7702_(CORPSE)).hasKnife());
        assertFalse(((CorpseBlockEntity) game.clientLevel().m_7702_(CORPSE)).hasKnife());
        assertEquals(1, game.player().m_150109_().count(ModItems.BLOODY_KNIFE.get()));
    }

    @Test
    void creativePlayerKeepsTheKnifeAndOtherCorpsesIgnoreIt() {
        Game game = placed(ModBlocks.VLAD_CORPSE);
        // Switched before the click: the bloody knife still goes into the corpse, yet the same
        // item stays in hand.
        game.gameMode(true);
        game.hold(new ItemStack(ModItems.BLOODY_KNIFE.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, CORPSE, Direction.UP);
        assertTrue(((CorpseBlockEntity) game.level().m_7702_(CORPSE)).hasKnife());
        assertTrue(game.player().m_21205_().m_150930_(ModItems.BLOODY_KNIFE.get()));

        Game richard = placed(ModBlocks.RICHARD_CORPSE);
        richard.hold(new ItemStack(ModItems.KNIFE.get()));
        richard.useItemOn(InteractionHand.MAIN_HAND, CORPSE, Direction.UP);
        assertFalse(((CorpseBlockEntity) richard.level().m_7702_(CORPSE)).hasKnife());
        // The single knife is still held, so the click did nothing on this corpse.
        assertEquals(1, richard.player().m_21205_().m_41613_());
    }
}
