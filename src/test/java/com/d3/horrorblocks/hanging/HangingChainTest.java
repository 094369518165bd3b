/*
 * Checks how a Michael corpse and chains work together. A corpse placed under a vertical chain
 * becomes attached and hangs lower. A chain used on a free corpse becomes an offset chain link,
 * which turns back into a vanilla chain once the corpse is gone. A free corpse also keeps a hit
 * proxy block above it. freeMichael sets up the free corpse on stone with the player to its west
 * looking east, and dropped lists the ids of dropped items. Further tests cover drops with and
 * without a pickaxe, and putting back a lost proxy when the chunk loads.
 */
package com.d3.horrorblocks.hanging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.d3.horrorblocks.registry.ModBlocks;
import com.d3.horrorblocks.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import org.junit.jupiter.api.Test;
import standin.Game;

class HangingChainTest {
    /**
     * The three positions are stacked: the ground, the corpse on it, and the spot above the corpse
     * where chain links and the proxy go.
     */
    private static final BlockPos GROUND = new BlockPos(0, 0, 0);
    private static final BlockPos CORPSE = GROUND.m_7494_();
    private static final BlockPos ABOVE = CORPSE.m_7494_();

    /** A free Michael corpse placed by the player looking east, so it faces west. */
    private static Game freeMichael() {
        Game game = Game.start();
        game.set(GROUND, Blocks.f_50069_.m_49966_());
        game.moveTo(-2.5, 1, 0.5, -90.0F, 30.0F);
        game.hold(new ItemStack(ModItems.MICHAEL_CORPSE.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, GROUND, Direction.UP);
        return game;
    }

    private static List<String> dropped(Game game) {
        return game.droppedItems().stream().map(item -> item.m_32055_().m_41720_().toString()).toList();
    }

    @Test
    void michaelUnderAVerticalChainHangsFromIt() {
        Game game = Game.start();
        game.set(GROUND, Blocks.f_50069_.m_49966_());
        game.set(ABOVE, Blocks.f_50184_.m_49966_().m_61124_(ChainBlock.f_55923_, Direction.Axis.Y));
        game.hold(new ItemStack(ModItems.MICHAEL_CORPSE.get()));
        game.useItemOn(InteractionHand.MAIN_HAND, GROUND, Direction.UP);

        BlockState corpse = game.level().m_8055_(CORPSE);
        assertTrue(corpse.m_61143_(HangingChain.ATTACHED));
        var bounds = corpse.m_60808_(game.level(), CORPSE).m_83215_();
        // With ATTACHED set, the shape's bottom sits at HangingChain.DY and its top at the stated
        // height plus DY.
        assertEquals(HangingChain.DY, bounds.f_82289_, 1.0E-9);
        assertEquals(1.617438767445 + HangingChain.DY, bounds.f_82292_, 1.0E-9);
        assertTrue(game.level().m_8055_(ABOVE).m_60713_(Blocks.f_50184_));
    }

    @Test
    void chainOnAFreeCorpsePlacesAnOffsetLinkThatRevertsWithoutAnchor() {
        Game game = freeMichael();
        // Two chains are held, one for the link and one for the second use on the link.
        game.hold(new ItemStack(Items.f_42026_, 2));
        game.useItemOn(InteractionHand.MAIN_HAND, CORPSE, Direction.WEST);

        BlockState link = game.level().m_8055_(ABOVE);
        assertTrue(link.m_60713_(OffsetChainFeature.CHAIN.get()));
        assertEquals(Direction.WEST, link.m_61143_(OffsetChainBlock.FACING));
        assertTrue(link.m_61143_(OffsetChainBlock.LOWER));
        assertTrue(game.level().m_8055_(CORPSE).m_61143_(HangingChain.CHAIN_ABOVE));
        assertEquals(1, game.player().m_21205_().m_41613_());

        // Using the second chain on the link's top adds another offset link above it, and this one
        // is not marked LOWER.
        game.useItemOn(InteractionHand.MAIN_HAND, ABOVE, Direction.UP);
        assertTrue(game.level().m_8055_(ABOVE.m_7494_()).m_60713_(OffsetChainFeature.CHAIN.get()));
        assertFalse(game.level().m_8055_(ABOVE.m_7494_()).m_61143_(OffsetChainBlock.LOWER));

        // Once the corpse is gone, both links lose their anchor and become vertical vanilla
        // chains.
        game.breakBlock(CORPSE);
        for (BlockPos pos : new BlockPos[] {ABOVE, ABOVE.m_7494_()}) {
            assertTrue(game.level().m_8055_(pos).m_60713_(Blocks.f_50184_));
            assertEquals(Direction.Axis.Y, game.level().m_8055_(pos).m_61143_(ChainBlock.f_55923_));
        }
    }

    @Test
    void breakingTheLinkClearsChainAboveAndDropsAChainOnlyToThePickaxe() {
        // The same run is made with an empty hand and with an iron pickaxe, each on a fresh game.
        for (boolean pickaxe : new boolean[] {false, true}) {
            Game game = freeMichael();
            game.hold(new ItemStack(Items.f_42026_));
            // A chain used on the corpse's top face also places a link above it; breaking that
            // link must clear CHAIN_ABOVE on the corpse.
            game.useItemOn(InteractionHand.MAIN_HAND, CORPSE, Direction.UP);
            game.hold(pickaxe ? new ItemStack(Items.IRON_PICKAXE) : ItemStack.f_41583_);
            game.breakBlock(ABOVE);
            assertFalse(game.level().m_8055_(CORPSE).m_61143_(HangingChain.CHAIN_ABOVE));
            // The link drops the vanilla chain it stands for, which needs the pickaxe as a chain does.
            assertEquals(pickaxe ? List.of("minecraft:chain") : List.of(), dropped(game));
        }
    }

    @Test
    void hitProxyStandsAboveAFreeCorpseAndBreaksWithIt() {
        Game game = freeMichael();
        BlockState proxy = game.level().m_8055_(ABOVE);
        assertTrue(proxy.m_60713_(OffsetChainFeature.HIT.get()));
        // The proxy's outline must match the bounds of HangingChain.chainShape for the corpse
        // state with -1.
        assertEquals(HangingChain.chainShape(game.level().m_8055_(CORPSE), -1).m_83215_(), proxy.m_60808_(game.level(), ABOVE).m_83215_());

        game.breakBlock(ABOVE);
        // Breaking the proxy takes the corpse with it.
        assertTrue(game.level().m_8055_(CORPSE).m_60795_());
        assertTrue(game.level().m_8055_(ABOVE).m_60795_());
        // The corpse drops itself, and the proxy, which has no loot table, nothing.
        assertEquals(List.of("after_the_end_decorations:michael_corpse"), dropped(game));

        // The other way round, breaking the corpse removes the proxy.
        Game again = freeMichael();
        again.breakBlock(CORPSE);
        assertTrue(again.level().m_8055_(ABOVE).m_60795_());
    }

    @Test
    void chunkLoadPutsBackAMissingProxy() {
        Game game = freeMichael();
        // These flags send the removal to clients without the neighbour shape updates, so the
        // corpse is left as it was and the proxy stays missing.
        game.level().m_7731_(ABOVE, Blocks.f_50016_.m_49966_(), Level.UPDATE_CLIENTS | Level.UPDATE_KNOWN_SHAPE);
        game.saveAndReload();
        assertTrue(game.level().m_8055_(ABOVE).m_60795_());
        // Right after reload the spot is still air; the proxy is back within one tick, and the
        // corpse still faces west.
        game.tick(1);
        assertTrue(game.level().m_8055_(ABOVE).m_60713_(OffsetChainFeature.HIT.get()));
        assertEquals(Direction.WEST, game.level().m_8055_(CORPSE).m_61143_(BlockStateProperties.f_61374_));
    }
}
