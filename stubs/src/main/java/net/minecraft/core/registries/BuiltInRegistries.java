// Stand-in for Minecraft's BuiltInRegistries: the block registry, the same one Forge fills.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public final class BuiltInRegistries {
    public static final Registry<Block> f_256975_ = ForgeRegistries.BLOCKS::getKey;

    private BuiltInRegistries() {
    }
}
