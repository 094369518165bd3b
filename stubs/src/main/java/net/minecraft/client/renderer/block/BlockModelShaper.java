// Stand-in for Minecraft's BlockModelShaper: the location a block state's model is kept under.
package net.minecraft.client.renderer.block;

import java.util.Comparator;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockModelShaper {
    /** The block's id with the state's values, by property name, after a '#': "minecraft:oak_slab#type=bottom". */
    public static ResourceLocation m_110895_(BlockState state) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        // Uses toString lowercased, not Property.getName(value) as Minecraft does.
        String variant = state.m_61147_().stream().sorted(Comparator.comparing(Property::getName))
                .map(property -> property.getName() + "=" + state.m_61143_(property).toString().toLowerCase()).collect(Collectors.joining(","));
        return new ResourceLocation(id.m_135827_(), id.m_135815_() + "#" + variant);
    }
}
