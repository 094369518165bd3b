// Stand-in for Minecraft's BlockTags: the block tags the mod names, with the vanilla blocks in them.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlockTags {
    public static final TagKey<Block> f_144282_ = create("mineable/pickaxe");
    public static final TagKey<Block> f_13090_ = create("planks");
    public static final TagKey<Block> f_13106_ = create("logs");

    // The host has no vanilla data: the vanilla members of each tag that a scene needs, beside what data/ ships.
    private static final Map<TagKey<Block>, Set<Block>> MEMBERS = Map.of(f_144282_, Set.of(Blocks.f_50069_, Blocks.f_50184_, Blocks.f_50075_));

    private BlockTags() {
    }

    private static TagKey<Block> create(String path) {
        return TagKey.m_203882_(ResourceKey.createRegistryKey(new ResourceLocation("block")), new ResourceLocation(path));
    }

    public static boolean contains(TagKey<Block> tag, Block block) {
        return MEMBERS.getOrDefault(tag, Set.of()).contains(block) || TagLoader.contains(tag, ForgeRegistries.BLOCKS.getKey(block));
    }
}
