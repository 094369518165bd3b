// Stand-in for Minecraft's Registry: the type that registry keys name, and the id of an entry.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    ResourceLocation m_7981_(T value);
}
