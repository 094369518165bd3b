/*
 * Registers three trash bag blocks of growing size with their items and adds the items to the
 * shared creative tab. The static block queues suppliers, and the constructor binds both registers
 * and the tab listener to the mod event bus. Each id's index in IDS becomes the block's tier,
 * which sets the size of its cached outline. The static helper order merges the bag ids into a
 * list of ids, after a trash can entry when one exists.
 */
package com.d3.horrorblocks.bags;

import com.d3.horrorblocks.registry.ModCreativeModeTabs;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Trash bags in three sizes, added to the shared creative tab.
 */
public final class TrashBagsFeature {
    public static final String MOD = "after_the_end_decorations";
    private static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, MOD);
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MOD);
    private static final List<RegistryObject<Item>> ALL = new ArrayList<>();
    /**
     * Array index is the tier (0 small, 1 medium, 2 large), and order inserts missing ids in this
     * sequence.
     */
    private static final String[] IDS = {"small_trash_bag", "medium_trash_bag", "large_trash_bag"};

    static {
        for (int i = 0; i < IDS.length; i++) {
            // Copied into a final local because the lambda cannot capture the changing loop
            // counter.
            final int tier = i;
            RegistryObject<Block> block = BLOCKS.register(IDS[i], () -> new BagBlock(tier));
            ALL.add(ITEMS.register(IDS[i], () -> new BlockItem(block.get(), new Item.Properties())));
        }
    }

    public TrashBagsFeature() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        bus.addListener(this::tab);
    }

    private void tab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) {
            for (RegistryObject<Item> item : ALL) {
                event.m_246326_(item.get());
            }
        }
    }

    /**
     * Inserts the missing bag ids right after "large_trash_can", or at the end if that id is absent.
     */
    public static List<String> order(List<String> ids) {
        // Works on a new list, so the caller's list is not modified.
        List<String> out = new ArrayList<>(ids);
        int anchor = out.indexOf("large_trash_can");
        if (anchor < 0) {
            // Without the anchor, inserts start just past the last index, which is the end; for an
            // empty list anchor is -1, so the first add goes to index 0.
            anchor = out.size() - 1;
        }
        for (String id : IDS) {
            if (!out.contains(id)) {
                // Pre-increment places each bag after the one inserted before it. Example: [a,
                // large_trash_can, b] gives anchor 1, then small at 2, medium at 3 and large at 4,
                // leaving b last. Ids already present are skipped, and the anchor stays where it
                // is.
                out.add(++anchor, id);
            }
        }
        // Returns an unmodifiable list; List.copyOf throws if any element is null.
        return List.copyOf(out);
    }

    public static final class BagBlock extends HorizontalDirectionalBlock {
        private final VoxelShape shape;

        BagBlock(int tier) {
            // All tiers share these properties, and only the shape depends on tier.
            super(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F)
                    .m_60918_(SoundType.f_56745_)
                    .m_60955_());
            m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
            // Body grows two pixels wider and taller per tier, with two stacked boxes on top
            double radius = 5.0 + tier;
            // Worked numbers: tier 0 body spans 3 to 13 across and 0 to 8 high; tier 2 spans 1 to
            // 15 and 0 to 12, with the top boxes at 12 to 13 and 13 to 15.
            double top = 8.0 + tier * 2;
            // Every box is centred on 8 in x and z, so turning the block would not change the
            // shape. The union is built once here and reused for all states.
            shape = Shapes.m_83124_(Block.m_49796_(8 - radius, 0.0, 8 - radius, 8.0 + radius, top, 8.0 + radius),
                            Block.m_49796_(6, top, 6, 10, top + 1.0, 10), Block.m_49796_(5, top + 1.0, 5, 11, top + 3.0, 11))
                    .m_83296_();
        }

        @Override
        protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
            builder.m_61104_(f_54117_);
        }

        @Override
        public BlockState m_5573_(BlockPlaceContext context) {
            return m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
        }

        @Override
        public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            // Same cached shape for both shape queries, whatever the state or context.
            return shape;
        }

        @Override
        public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            return shape;
        }

        @Override
        public BlockState m_6843_(BlockState state, Rotation rotation) {
            // Only the direction property changes; the rotation maps the current value to the new
            // one.
            return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
        }

        @Override
        public BlockState m_6943_(BlockState state, Mirror mirror) {
            return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
        }
    }
}
