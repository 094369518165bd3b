/*
 * Block item whose placement ignores its own block. m_5965_ hashes the target position with
 * variantAt, maps the result 0..2 to one of three registry paths, and returns that block's
 * placement state only if it passes m_40610_.
 */
package com.d3.horrorblocks.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Places one of the three window barricades.
 *
 * <p>The variant is a pure function of the block's packed position (SplitMix64 finaliser), so the
 * same position always gives the same barricade.</p>
 */
public final class RandomBarricadeItem extends BlockItem {
    public RandomBarricadeItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    public static int variantAt(long packedPosition) {
        long value = packedPosition + 0x9E3779B97F4A7C15L;
        value = (value ^ (value >>> 30)) * 0xBF58476D1CE4E5B9L;
        value = (value ^ (value >>> 27)) * 0x94D049BB133111EBL;
        value = value ^ (value >>> 31);
        // The two 32-bit halves are folded together before the remainder is taken; floorMod keeps
        // the result in 0..2 even when the folded int is negative, where % would give -1 or -2.
        return Math.floorMod((int) (value ^ (value >>> 32)), 3);
    }

    @Override
    protected BlockState m_5965_(BlockPlaceContext context) {
        int variant = variantAt(context.m_8083_().m_121878_());
        // Variant 0 maps to window_barricade, and variants 1 and 2 map to window_barricade_2 and
        // window_barricade_3.
        String path = variant == 0 ? "window_barricade" : "window_barricade_" + (variant + 1);
        Block block = ForgeRegistries.BLOCKS.getValue(
                new ResourceLocation("after_the_end_decorations", path));
        // null comes back when no block is registered under the path, when the block returns no
        // state, or when m_40610_ rejects the state.
        if (block == null) {
            return null;
        }
        BlockState state = block.m_5573_(context);
        return state != null && m_40610_(context, state) ? state : null;
    }
}
