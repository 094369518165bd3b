/*
 * Hides the block highlight outline on the Forge bus. It cancels RenderHighlightEvent.Block
 * whenever the targeted position holds a CorpseBlock, StopSignBlock or FluffyWebBlock. Because the
 * test uses instanceof, subclasses of those blocks lose their outline as well.
 */
package com.d3.horrorblocks.client;

import com.d3.horrorblocks.block.CorpseBlock;
import com.d3.horrorblocks.block.StopSignBlock;
import com.d3.horrorblocks.web.FluffyWebBlock;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CorpseOutline {
    private CorpseOutline() {}

    @SubscribeEvent public static void hide(RenderHighlightEvent.Block event) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // With no client level there is no block to look up, so the event is left as it is.
        if (level == null) return;
        Block target = level.m_8055_(event.getTarget().m_82425_()).m_60734_();
        if (target instanceof CorpseBlock || target instanceof StopSignBlock || target instanceof FluffyWebBlock) event.setCanceled(true);
    }
}
