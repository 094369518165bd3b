// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, and a few more a scene needs.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class Blocks {
    /** Every block here by its path under "minecraft", for the host to register first. */
    public static final Map<String, Block> VANILLA = new LinkedHashMap<>();

    public static final Block f_50016_ = add("air", new AirBlock(Properties.m_284310_()));
    public static final Block f_50069_ = add("stone", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50333_ = add("quartz_block", new Block(Properties.m_284310_().m_60978_(0.8F).m_60999_()));
    public static final Block f_50681_ = add("lantern", new LanternBlock(Properties.m_284310_().m_60978_(3.5F).m_60999_().m_60953_(state -> 15)));
    public static final Block f_50184_ = add("chain", new ChainBlock(Properties.m_284310_().m_60913_(5.0F, 6.0F).m_60999_()));
    public static final Block f_50075_ = add("iron_block", new Block(Properties.m_284310_().m_60913_(5.0F, 6.0F).m_60999_()));
    public static final Block CAULDRON = add("cauldron", new Block(Properties.m_284310_().m_60978_(2.0F)));
    public static final Block f_152476_ = add("water_cauldron", new LayeredCauldronBlock(Properties.m_284310_().m_60978_(2.0F)));
    // Not named by the mod: blocks a scene needs to try its jobs on.
    public static final Block WATER = add("water", new LiquidBlock(Fluids.f_76193_, Properties.m_284310_()));
    public static final Block GLASS_PANE = add("glass_pane", new Block(Properties.m_284310_().m_60978_(0.3F)) {
        // A pane standing alone: a two-pixel post in the middle.
        @Override
        public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            // Kept whatever the neighbours, unlike Minecraft's pane, whose shape joins adjacent
            // panes.
            return m_49796_(7, 0, 7, 9, 16, 9);
        }
    });
    public static final Block WHITE_CARPET = add("white_carpet", new CarpetBlock(Properties.m_284310_().m_60978_(0.1F)));
    public static final Block RED_CARPET = add("red_carpet", new CarpetBlock(Properties.m_284310_().m_60978_(0.1F)));
    public static final Block OAK_SLAB = add("oak_slab", new SlabBlock(Properties.m_284310_().m_60913_(2.0F, 3.0F)));

    private Blocks() {
    }

    private static Block add(String path, Block block) {
        VANILLA.put(path, block);
        return block;
    }
}
