// Stand-in for Forge's RegisterEvent: fired once per registry, while that registry takes entries.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registry.getRegistryKey();
    }

    /** Registers the supplied entry if this event is for that registry. */
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> value) {
        if (registry.getRegistryKey().equals(key)) ((ForgeRegistry<T>) registry).register(name, value.get());
    }

    ForgeRegistry<?> registry() {
        return registry;
    }
}
