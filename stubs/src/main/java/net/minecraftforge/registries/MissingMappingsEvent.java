// Stand-in for Forge's MissingMappingsEvent: ids a loaded world names that are no longer registered, for mods to remap.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class MissingMappingsEvent extends Event {
    private final List<Mapping<?>> mappings;

    public MissingMappingsEvent(List<Mapping<?>> mappings) {
        this.mappings = mappings;
    }

    /** The missing ids of one registry within one namespace. */
    @SuppressWarnings("unchecked")
    public <T> List<Mapping<T>> getMappings(ResourceKey<? extends Registry<T>> registry, String namespace) {
        return mappings.stream().filter(mapping -> mapping.registry.equals(registry) && mapping.key.m_135827_().equals(namespace))
                .map(mapping -> (Mapping<T>) mapping).toList();
    }

    public static class Mapping<T> {
        private final ResourceKey<? extends Registry<T>> registry;
        private final ResourceLocation key;
        private T target;

        public Mapping(ResourceKey<? extends Registry<T>> registry, ResourceLocation key) {
            this.registry = registry;
            this.key = key;
        }

        public ResourceLocation getKey() {
            return key;
        }

        /**
         * Only remapping is offered; Forge's mappings can also be ignored, warned about or failed.
         */
        public void remap(T target) {
            this.target = target;
        }

        /** The entry the id was remapped to, or null if no mod took it. */
        public T target() {
            return target;
        }
    }
}
