/*
 * Registers one cone block and its block item under the mod namespace, puts the item into the
 * mod's own creative tab, and offers a helper that slots the cone's id into a list of names.
 * Constructing the class attaches both deferred registers and the tab listener to the mod event
 * bus, so it has to be instantiated while the mod is being constructed, before registration runs.
 * ConeBlock is a horizontally facing block whose outline and collision both use the same
 * stacked-box shape.
 */
package com.d3.horrorblocks.cone;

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

public final class TrafficConeFeature {
    public static final String MOD = "after_the_end_decorations";
    private static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, MOD);

    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MOD);

    public static final RegistryObject<Block> BLOCK =
            BLOCKS.register("traffic_cone", ConeBlock::new);

    /**
     * The supplier calls BLOCK.get(), which only resolves once blocks are registered; Forge
     * registers blocks before items, so this is valid when the item supplier runs.
     */
    public static final RegistryObject<Item> ITEM =
            ITEMS.register("traffic_cone", () -> new BlockItem(BLOCK.get(), new Item.Properties()));

    public TrafficConeFeature() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        bus.addListener(this::tab);
    }

    private void tab(BuildCreativeModeTabContentsEvent event) {
        // Tab keys are compared so the item goes only into the mod's own tab; build events for
        // every other tab are ignored.
        if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) event.m_246326_(ITEM.get());
    }

    /**
     * Returns an immutable copy with "traffic_cone" placed right after "road_barricade", or
     * appended when that name is absent. For example, [a, road_barricade, b] becomes [a,
     * road_barricade, traffic_cone, b], and [a, b] becomes [a, b, traffic_cone]. A list that
     * already holds the name comes back in the same order.
     */
    public static List<String> order(List<String> current) {
        List<String> order = new ArrayList<>(current);
        if (!order.contains("traffic_cone")) {
            int roadBarricade = order.indexOf("road_barricade");
            order.add(roadBarricade < 0 ? order.size() : roadBarricade + 1, "traffic_cone");
        }
        return List.copyOf(order);
    }

    public static final class ConeBlock extends HorizontalDirectionalBlock {
        /**
         * Four boxes in sixteenths of a block, stacked upward and narrowing from 12 wide to 8, 6
         * and 4 wide, reach the full block height. They are joined into one shape once and shared
         * by every state.
         */
        private static final VoxelShape SHAPE = Shapes.m_83124_(
                m_49796_(2.0, 0.0, 2.0, 14.0, 2.0, 14.0),
                m_49796_(4.0, 2.0, 4.0, 12.0, 7.0, 12.0),
                m_49796_(5.0, 7.0, 5.0, 11.0, 12.0, 11.0),
                m_49796_(6.0, 12.0, 6.0, 10.0, 16.0, 10.0)
        ).m_83296_();

        ConeBlock() {
            super(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F).m_60918_(SoundType.f_56745_).m_60955_());
            // The default state faces NORTH, which is what any state gets before placement logic
            // sets a facing.
            m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
        }

        @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(f_54117_); }
        /**
         * The placement state is the default state with its facing set from a direction derived
         * from the placement context.
         */
        @Override public BlockState m_5573_(BlockPlaceContext c) { return m_49966_().m_61124_(f_54117_, c.m_8125_().m_122424_()); }
        @Override public VoxelShape m_5940_(BlockState s, BlockGetter g, BlockPos p, CollisionContext c) { return SHAPE; }
        @Override public VoxelShape m_5939_(BlockState s, BlockGetter g, BlockPos p, CollisionContext c) { return SHAPE; }
        /**
         * Rotation and mirroring only remap the stored facing, so the cone's shape is unaffected.
         */
        @Override public BlockState m_6843_(BlockState s, Rotation r) { return s.m_61124_(f_54117_, r.m_55954_(s.m_61143_(f_54117_))); }
        @Override public BlockState m_6943_(BlockState s, Mirror m) { return s.m_60717_(m.m_54846_(s.m_61143_(f_54117_))); }
    }
}
