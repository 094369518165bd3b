/*
 * Registers a wall-mounted block with id wc_sign and its item directly in RegisterEvent, then adds
 * the item to the mod's creative tab. The block faces one of four horizontal directions, needs a
 * sturdy face behind it, can hold water, and its collision shape is separate from its outline. The
 * item supplier reads BLOCK, so it relies on the block registry being handled first; both static
 * fields stay null until their suppliers run.
 */
package com.d3.horrorblocks.wc;

import com.d3.horrorblocks.registry.ModCreativeModeTabs;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(
   modid = "after_the_end_decorations",
   bus = Mod.EventBusSubscriber.Bus.MOD
)
public final class WcFeature {
   public static final ResourceLocation ID = new ResourceLocation("after_the_end_decorations", "wc_sign");
   public static Block BLOCK;
   public static Item ITEM;

   @SubscribeEvent
   public static void register(final RegisterEvent event) {
      // RegisterEvent fires once per registry, and register acts only when the key matches, so
      // each supplier runs in its own registry's event.
      event.register(ForgeRegistries.Keys.BLOCKS, ID, () -> {
         BLOCK = new WcBlock();
         return BLOCK;
      });
      event.register(ForgeRegistries.Keys.ITEMS, ID, () -> {
         ITEM = new BlockItem(BLOCK, new Item.Properties());
         return ITEM;
      });
   }

   @SubscribeEvent
   public static void tab(final BuildCreativeModeTabContentsEvent event) {
      if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) {
         // ITEM is only set once registration has run, which is before creative tabs are built.
         event.m_246326_(ITEM);
      }

   }

   /**
    * Extends the horizontal directional block, so f_54117_ is the inherited facing property with
    * four horizontal values.
    */
   public static final class WcBlock extends HorizontalDirectionalBlock implements SimpleWaterloggedBlock {
      public static final BooleanProperty WATERLOGGED;
      private static final VoxelShape NORTH;
      private static final VoxelShape SOUTH;
      private static final VoxelShape EAST;
      private static final VoxelShape WEST;

      WcBlock() {
         super(Properties.m_284310_().m_60978_(1.0F).m_60918_(SoundType.f_56743_).m_60910_().m_60955_());
         this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH).m_61124_(WATERLOGGED, false));
      }

      protected void m_7926_(final StateDefinition.Builder<Block, BlockState> builder) {
         builder.m_61104_(f_54117_, WATERLOGGED);
      }

      // Only wall placement: tries each horizontal look direction for a sturdy face behind
      public BlockState m_5573_(final BlockPlaceContext context) {
         // WATERLOGGED starts true only when the fluid at the target position is Fluids.f_76193_.
         BlockState state = this.m_49966_().m_61124_(WATERLOGGED, context.m_43725_().m_6425_(context.m_8083_()).m_76152_() == Fluids.f_76193_);

         for (Direction dir : context.m_6232_()) {
            if (dir.m_122434_().m_122479_()) {
               // Looking north gives facing SOUTH, whose support is the neighbour to the north,
               // the block the player looks at; vertical look directions are skipped, so the next
               // preference is tried.
               BlockState candidate = state.m_61124_(f_54117_, dir.m_122424_());
               if (candidate.m_60710_(context.m_43725_(), context.m_8083_())) {
                  return candidate;
               }
            }
         }

         // Null means no horizontal direction found support, and placement is refused.
         return null;
      }

      public boolean m_7898_(final BlockState state, final LevelReader reader, final BlockPos pos) {
         Direction facing = state.m_61143_(f_54117_);
         BlockPos behind = pos.m_121945_(facing.m_122424_());
         return reader.m_8055_(behind).m_60783_(reader, behind, facing);
      }

      public BlockState m_7417_(final BlockState state, final Direction direction, final BlockState next, final LevelAccessor level, final BlockPos pos, final BlockPos adjacent) {
         if (state.m_61143_(WATERLOGGED)) {
            // While waterlogged, every neighbour update schedules a fluid tick at the fluid's own
            // delay, so the held water keeps reacting to its surroundings.
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
         }

         // Only a change on the support side can detach the block; it then becomes the
         // Blocks.f_50016_ default state, and other changes defer to the parent.
         return direction == state.m_61143_(f_54117_).m_122424_() && !state.m_60710_(level, pos) ? Blocks.f_50016_.m_49966_() : super.m_7417_(state, direction, next, level, pos, adjacent);
      }

      public FluidState m_5888_(final BlockState state) {
         // Reports the fluid from m_76068_(false) while WATERLOGGED is true, otherwise the
         // parent's fluid state.
         return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
      }

      public VoxelShape m_5940_(final BlockState state, final BlockGetter getter, final BlockPos pos, final CollisionContext context) {
         VoxelShape shape;
         switch (state.m_61143_(f_54117_)) {
            case NORTH:
               shape = NORTH;
               break;
            case SOUTH:
               shape = SOUTH;
               break;
            case EAST:
               shape = EAST;
               break;
            default:
               // WEST is the only facing value left for the default branch.
               shape = WEST;
         }

         return shape;
      }

      public VoxelShape m_5939_(final BlockState state, final BlockGetter getter, final BlockPos pos, final CollisionContext context) {
         // Every state gets Shapes.m_83040_ for collision, whatever the outline shapes above.
         return Shapes.m_83040_();
      }

      public BlockState m_6843_(final BlockState state, final Rotation rotation) {
         return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
      }

      public BlockState m_6943_(final BlockState state, final Mirror mirror) {
         // Rotation and mirroring only remap the facing; WATERLOGGED is kept.
         return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
      }

      static {
         WATERLOGGED = BlockStateProperties.f_61362_;
         // Shapes are in sixteenths: a 12-wide, 11-tall plate (x 2 to 14, y 3 to 14), 1.075 units
         // deep against the support; NORTH sits at z 14.925 to 16, the mirror of SOUTH at 0 to
         // 1.075.
         NORTH = m_49796_(2.0, 3.0, 14.925, 14.0, 14.0, 16.0);
         SOUTH = m_49796_(2.0, 3.0, 0.0, 14.0, 14.0, 1.075);
         EAST = m_49796_(0.0, 3.0, 2.0, 1.075, 14.0, 14.0);
         WEST = m_49796_(14.925, 3.0, 2.0, 16.0, 14.0, 14.0);
      }
   }
}
