/*
 * Translates a corpse's render pose along x and z by the wall offset computed for its block, and
 * skips corpses that have no level.
 */
package com.d3.horrorblocks.wall;

import com.d3.horrorblocks.blockentity.CorpseBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

public final class SeatedCorpseRender {
    public static void apply(CorpseBlockEntity corpse, PoseStack pose) {
        if (corpse.m_58904_() == null) return;
        var shift = SeatedCorpseWall.shift(corpse.m_58900_(), corpse.m_58904_(), corpse.m_58899_());
        pose.m_85837_(shift[0], 0, shift[1]);
    }
}
