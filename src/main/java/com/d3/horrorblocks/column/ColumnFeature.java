/*
 * Registers the quartz column block and its item, and adds the item to the mod's creative tab. The
 * block's shape is the union of the boxes in ColumnGeometry.BOXES, built once per block instance.
 * Its client extensions supply ColumnClient.EFFECTS.
 */
package com.d3.horrorblocks.column;

import com.d3.horrorblocks.registry.ModCreativeModeTabs;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.client.extensions.common.IClientBlockExtensions;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ColumnFeature {
	public static final ResourceLocation ID = new ResourceLocation("after_the_end_decorations", "quartz_column");
	/**
	 * Assigned inside the register suppliers below, so both fields stay null until registration
	 * runs.
	 */
	public static Block BLOCK;
	public static Item ITEM;

	@SubscribeEvent
	public static void register(RegisterEvent event) {
		event.register(ForgeRegistries.Keys.BLOCKS, ID, () -> BLOCK = new ColumnBlock());
		// The item supplier reads BLOCK, which depends on Forge registering blocks before items.
		event.register(ForgeRegistries.Keys.ITEMS, ID, () -> ITEM = new BlockItem(BLOCK, new Item.Properties()));
	}

	@SubscribeEvent
	public static void tab(BuildCreativeModeTabContentsEvent event) {
		if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) {
			event.m_246326_(ITEM);
		}
	}

	public static final class ColumnBlock extends Block {
		private final VoxelShape shape;

		ColumnBlock() {
			super(Properties.m_60926_(Blocks.f_50333_).m_60955_());
			// Starts from an empty shape and joins in each box, whose six coordinates go straight
			// to m_49796_.
			VoxelShape built = Shapes.m_83040_();
			for (double[] box : ColumnGeometry.BOXES) {
				built = Shapes.m_83110_(built, m_49796_(box[0], box[1], box[2], box[3], box[4], box[5]));
			}
			// The combined shape is finalised once with m_83296_ and cached, so the overrides
			// below just return it.
			shape = built.m_83296_();
		}

		@Override
		public void initializeClient(Consumer<IClientBlockExtensions> consumer) {
			consumer.accept(ColumnClient.EFFECTS);
		}

		@Override
		public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos position, CollisionContext context) {
			return shape;
		}

		@Override
		public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos position, CollisionContext context) {
			return shape;
		}
	}
}
