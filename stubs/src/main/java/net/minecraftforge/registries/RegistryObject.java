// Stand-in for Forge's RegistryObject: the value a DeferredRegister entry gets once registered.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Forge's, two objects with the same id are not equal, as no equals or hashCode is defined.
 */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final ResourceKey<T> key;
    private T value;

    RegistryObject(ResourceLocation id, ResourceKey<?> key) {
        this.id = id;
        @SuppressWarnings("unchecked")
        ResourceKey<T> typed = (ResourceKey<T>) key;
        this.key = typed;
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    public ResourceLocation getId() {
        return id;
    }

    public ResourceKey<T> getKey() {
        return key;
    }

    public boolean isPresent() {
        return value != null;
    }

    void set(Object value) {
        @SuppressWarnings("unchecked")
        T typed = (T) value;
        this.value = typed;
    }
}
