/*
 * Loads a world whose blocks and inventory use ids under two namespaces, then checks what each id
 * resolved to. Both wall_web ids become WEB, the d3_horror_blocks pallet becomes PALLET, and an id
 * with no current counterpart is lost. loadOldWorld takes block ids keyed by position plus the
 * inventory as an ordered list.
 */
package com.d3.horrorblocks.migration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.d3.horrorblocks.pallet.PalletFeature;
import com.d3.horrorblocks.web.WebFeature;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;
import standin.Game;

class OldIdsTest {
    @Test
    void aWorldSavedUnderTheOldIdsLoadsWithTheCurrentBlocksAndItems() {
        Game game = Game.start();
        game.loadOldWorld(Map.of(
                new BlockPos(0, 0, 0), new ResourceLocation("after_the_end_decorations", "wall_web"),
                new BlockPos(1, 0, 0), new ResourceLocation("d3_horror_blocks", "wall_web"),
                new BlockPos(2, 0, 0), new ResourceLocation("d3_horror_blocks", "pallet"),
                new BlockPos(3, 0, 0), new ResourceLocation("d3_horror_blocks", "no_such_block")),
                List.of(new ResourceLocation("d3_horror_blocks", "pallet"), new ResourceLocation("after_the_end_decorations", "wall_web")));

        assertTrue(game.level().m_8055_(new BlockPos(0, 0, 0)).m_60713_(WebFeature.WEB.get()));
        assertTrue(game.level().m_8055_(new BlockPos(1, 0, 0)).m_60713_(WebFeature.WEB.get()));
        assertTrue(game.level().m_8055_(new BlockPos(2, 0, 0)).m_60713_(PalletFeature.PALLET.get()));
        // An old id with nothing under the new namespace is lost, as Forge leaves it.
        assertTrue(game.level().m_8055_(new BlockPos(3, 0, 0)).m_60795_());
        // The item list is read in order: its first id fills inventory slot 0 and its second fills
        // slot 1, each mapped to the current item.
        assertEquals(PalletFeature.PALLET_ITEM.get(), game.player().m_150109_().m_8020_(0).m_41720_());
        assertEquals(WebFeature.WEB_ITEM.get(), game.player().m_150109_().m_8020_(1).m_41720_());
    }
}
