/*
 * Remaps missing block and item ids named wall_web in the after_the_end_decorations namespace to
 * the current web block and item, so saved references to that id resolve to WEB and WEB_ITEM.
 */
package com.d3.horrorblocks.web;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

/** Maps the old {@code wall_web} block and item ids onto the current web. */
@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LegacyWebMigration {

    private LegacyWebMigration() {
    }

    @SubscribeEvent
    public static void migrate(MissingMappingsEvent event) {
        // Only entries whose path equals wall_web are remapped; other missing ids in this
        // namespace are left untouched.
        for (MissingMappingsEvent.Mapping<Block> mapping : event.getMappings(ForgeRegistries.Keys.BLOCKS, "after_the_end_decorations")) {
            if (mapping.getKey().m_135815_().equals("wall_web")) {
                mapping.remap(WebFeature.WEB.get());
            }
        }
        for (MissingMappingsEvent.Mapping<Item> mapping : event.getMappings(ForgeRegistries.Keys.ITEMS, "after_the_end_decorations")) {
            if (mapping.getKey().m_135815_().equals("wall_web")) {
                mapping.remap(WebFeature.WEB_ITEM.get());
            }
        }
    }
}
