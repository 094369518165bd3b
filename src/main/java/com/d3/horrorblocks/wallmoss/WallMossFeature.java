/*
 * Registers the wall moss block and its item through deferred registers and adds the item to the
 * mod's creative tab. It also defines the block: a one-pixel pad that sits against a wall or
 * ceiling and carries a variant from 0 to 2. The static initializer creates the registers and the
 * registry objects, and the constructor attaches them to the mod event bus. Right-clicks with the
 * variant tool are caught at highest priority to cycle the variant. order() slots the block's id
 * into an ordered id list.
 */
package com.d3.horrorblocks.wallmoss;

import com.d3.horrorblocks.registry.ModCreativeModeTabs;
import com.d3.horrorblocks.tool.VariantToolItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(
   modid = "after_the_end_decorations"
)
public final class WallMossFeature {
   public static final String MOD = "after_the_end_decorations";
   private static final DeferredRegister<Block> BLOCKS;
   private static final DeferredRegister<Item> ITEMS;
   public static final RegistryObject<Block> BLOCK;
   public static final RegistryObject<Item> ITEM;

   public WallMossFeature() {
      IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
      BLOCKS.register(bus);
      ITEMS.register(bus);
      // tab is an instance method on the mod bus, so it is added by hand here; the class
      // annotation covers only the static tool handler on the game bus.
      bus.addListener(this::tab);
   }

   private void tab(final BuildCreativeModeTabContentsEvent event) {
      if (event.getTabKey().equals(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getKey())) {
         event.m_246326_(ITEM.get());
      }

   }

   // Inserts "wall_moss" right after "window_barricade_3", or at the end if that id is absent
   public static List<String> order(final List<String> ids) {
      // Copying leaves the caller's list untouched and allows insertion into an immutable input;
      // an id already present makes this a plain copy, so repeated calls never add a second
      // wall_moss.
      List<String> copy = new ArrayList<>(ids);
      if (!copy.contains("wall_moss")) {
         int at = copy.indexOf("window_barricade_3");
         // For [a, window_barricade_3, b], indexOf gives 1 and wall_moss lands at index 2, giving
         // [a, window_barricade_3, wall_moss, b]; for [a, b], indexOf is -1 and it is appended at
         // index 2.
         copy.add(at < 0 ? copy.size() : at + 1, "wall_moss");
      }

      // List.copyOf returns an unmodifiable list and throws if any element is null.
      return List.copyOf(copy);
   }

   // Right-clicking wall moss with the variant tool cycles its variant instead of the normal interaction
   @SubscribeEvent(
      priority = EventPriority.HIGHEST
   )
   public static void tool(final PlayerInteractEvent.RightClickBlock event) {
      if (event.getItemStack().m_41720_() instanceof VariantToolItem) {
         BlockState state = event.getLevel().m_8055_(event.getPos());
         if (state.m_60734_() instanceof WallMossFeature.MossBlock) {
            // Cancelling before the checks below means the tool never falls through to the block's
            // normal interaction, even when the cycle is refused; the cancellation result set
            // afterwards becomes the outcome of the click.
            event.setCanceled(true);
            Player player = event.getEntity();
            // A known face and all three player and level checks are required; if any fails, the
            // click reports FAIL and the state is left alone.
            if (!player.m_5833_() && event.getFace() != null && event.getLevel().m_7966_(player, event.getPos()) && player.m_36204_(event.getPos(), event.getFace(), event.getItemStack())) {
               // The state is written only when f_46443_ is false, with update flags 3, while both
               // sides report SUCCESS; with VARIANT ranging 0 to 2 the cycle runs 0, 1, 2, 0.
               if (!event.getLevel().f_46443_) {
                  event.getLevel().m_7731_(event.getPos(), state.m_61122_(WallMossFeature.MossBlock.VARIANT), 3);
               }

               event.setCancellationResult(InteractionResult.SUCCESS);
            } else {
               event.setCancellationResult(InteractionResult.FAIL);
            }
         }
      }
   }

   static {
      BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "after_the_end_decorations");
      ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "after_the_end_decorations");
      // BLOCK and ITEM are resolved lazily, so ITEM's supplier calls BLOCK.get() inside the
      // lambda, where the block already exists.
      BLOCK = BLOCKS.register("wall_moss", WallMossFeature.MossBlock::new);
      ITEM = ITEMS.register("wall_moss", () -> new BlockItem(BLOCK.get(), new Item.Properties()));
   }

   /**
    * A block with no collision whose state holds FACING (DOWN or one of the four horizontal sides)
    * and VARIANT; its outline is a thin slab against the supporting block.
    */
   public static final class MossBlock extends Block {
      public static final DirectionProperty FACING;
      public static final IntegerProperty VARIANT;
      private static final VoxelShape NORTH;
      private static final VoxelShape SOUTH;
      private static final VoxelShape WEST;
      private static final VoxelShape EAST;
      private static final VoxelShape CEILING;

      MossBlock() {
         super(Properties.m_284310_().m_60978_(0.2F).m_60918_(SoundType.f_56760_).m_60910_().m_60955_());
         this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(VARIANT, 0));
      }

      protected void m_7926_(final StateDefinition.Builder<Block, BlockState> builder) {
         builder.m_61104_(FACING, VARIANT);
      }

      public BlockState m_5573_(final BlockPlaceContext context) {
         // A clicked top face would put the moss on a floor, and UP is not a FACING value, so
         // placement is refused.
         if (context.m_43719_() == Direction.UP) {
            return null;
         } else {
            // The first try faces away from the clicked face, so the clicked block becomes the
            // support: clicking a block's north face gives FACING NORTH, whose support is the cell
            // to the south, which is the clicked block.
            BlockState first = this.m_49966_().m_61124_(FACING, context.m_43719_());
            if (first.m_60710_(context.m_43725_(), context.m_8083_())) {
               return first;
            } else {
               for (Direction dir : context.m_6232_()) {
                  Direction behind = dir.m_122424_();
                  // Looking straight down yields UP, which FACING does not allow, and setting it
                  // would throw, so it is skipped.
                  if (behind != Direction.UP) {
                     BlockState candidate = this.m_49966_().m_61124_(FACING, behind);
                     if (candidate.m_60710_(context.m_43725_(), context.m_8083_())) {
                        return candidate;
                     }
                  }
               }

               // No direction found a support, so returning null refuses the placement.
               return null;
            }
         }
      }

      public boolean m_7898_(final BlockState state, final LevelReader reader, final BlockPos pos) {
         Direction facing = state.m_61143_(FACING);
         // Support is the neighbour opposite FACING; for FACING DOWN it is the block above, giving
         // ceiling moss.
         BlockPos support = pos.m_121945_(facing.m_122424_());
         // The supporting block's face pointing back toward the moss must pass m_60783_.
         return reader.m_8055_(support).m_60783_(reader, support, facing);
      }

      public BlockState m_7417_(final BlockState state, final Direction direction, final BlockState next, final LevelAccessor level, final BlockPos pos, final BlockPos adjacent) {
         // Only a change on the support side can detach the moss; it then becomes the default
         // state of Blocks.f_50016_, and other changes go to the parent.
         return direction == state.m_61143_(FACING).m_122424_() && !state.m_60710_(level, pos) ? Blocks.f_50016_.m_49966_() : super.m_7417_(state, direction, next, level, pos, adjacent);
      }

      public VoxelShape m_5940_(final BlockState state, final BlockGetter getter, final BlockPos pos, final CollisionContext context) {
         VoxelShape shape;
         switch (state.m_61143_(FACING)) {
            case DOWN:
               shape = CEILING;
               break;
            case NORTH:
               shape = NORTH;
               break;
            case SOUTH:
               shape = SOUTH;
               break;
            case WEST:
               shape = WEST;
               break;
            default:
               // EAST is the only FACING value left for the default branch.
               shape = EAST;
         }

         return shape;
      }

      public BlockState m_6843_(final BlockState state, final Rotation rotation) {
         // Rotation and mirroring only remap FACING; VARIANT is kept.
         return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
      }

      public BlockState m_6943_(final BlockState state, final Mirror mirror) {
         return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
      }

      static {
         // UP is left out of FACING, which is why placement filters it.
         FACING = DirectionProperty.m_61549_("facing", new Direction[]{Direction.DOWN, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST});
         VARIANT = IntegerProperty.m_61631_("variant", 0, 2);
         // Units are sixteenths of a block: each shape is a full face one unit thick on the
         // support side, e.g. NORTH spans z 15 to 16, beside the support to its south.
         NORTH = m_49796_(0.0, 0.0, 15.0, 16.0, 16.0, 16.0);
         SOUTH = m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 1.0);
         WEST = m_49796_(15.0, 0.0, 0.0, 16.0, 16.0, 16.0);
         EAST = m_49796_(0.0, 0.0, 0.0, 1.0, 16.0, 16.0);
         CEILING = m_49796_(0.0, 15.0, 0.0, 16.0, 16.0, 16.0);
      }
   }
}
