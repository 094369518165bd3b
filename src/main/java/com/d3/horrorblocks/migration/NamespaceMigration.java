package com.d3.horrorblocks.migration;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.MissingMappingsEvent;

/**
 * Resource-location namespace migration.
 *
 * <p>Entries saved under the old {@code d3_horror_blocks} namespace are remapped to the same path
 * under {@code after_the_end_decorations} when they are missing on load.
 */
@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NamespaceMigration {
    private NamespaceMigration() {}

    @SubscribeEvent
    public static void missing(MissingMappingsEvent event) {
        // Each registry is handled on its own, so a missing id in one registry never affects
        // another.
        migrate(event, ForgeRegistries.BLOCKS, ForgeRegistries.Keys.BLOCKS);
        migrate(event, ForgeRegistries.ITEMS, ForgeRegistries.Keys.ITEMS);
        migrate(event, ForgeRegistries.BLOCK_ENTITY_TYPES, ForgeRegistries.Keys.BLOCK_ENTITY_TYPES);
        migrate(event, ForgeRegistries.MENU_TYPES, ForgeRegistries.Keys.MENU_TYPES);
        migrate(event, ForgeRegistries.SOUND_EVENTS, ForgeRegistries.Keys.SOUND_EVENTS);
    }

    /**
     * Remaps every missing {@code d3_horror_blocks:*} entry to the equivalent id in this
     * namespace, if that id is registered.
     */
    private static <T> void migrate(MissingMappingsEvent event, IForgeRegistry<T> registry, ResourceKey<? extends Registry<T>> key) {
        // Only mappings saved under the old namespace are visited; missing ids from any other
        // namespace are left alone.
        for (MissingMappingsEvent.Mapping<T> mapping : event.getMappings(key, "d3_horror_blocks")) {
            String path = mapping.getKey().m_135815_();
            // The wall_web entry now lives under the fluffy_cobweb path.
            if (path.equals("wall_web")) {
                path = "fluffy_cobweb";
            }
            // Apart from the one rename above, the path is kept, so d3_horror_blocks:pallet
            // becomes after_the_end_decorations:pallet.
            ResourceLocation replacement = new ResourceLocation("after_the_end_decorations", path);
            // A mapping is remapped only when the new id exists and resolves to a non-null value.
            // Otherwise it is left untouched and the default missing-entry handling applies.
            if (registry.containsKey(replacement)) {
                T value = registry.getValue(replacement);
                if (value != null) {
                    mapping.remap(value);
                }
            }
        }
    }
}
