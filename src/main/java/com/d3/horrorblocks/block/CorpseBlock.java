/*
 * Defines a corpse block with a CorpseBlockEntity, rendered with RenderShape.INVISIBLE; the
 * entity's knife flag drives both the outline and use handling. At construction it turns two box
 * lists, body and knife, into four rotated shapes each, one per direction, so lookups only pick a
 * cached shape. Placement, state definition and outline pass through HangingChain, placement and
 * outline also through SeatedCorpseWall, and three level callbacks forward to HangingChain's
 * placed, removed and ensureProxy. Only VLAD_CORPSE reacts to use: a knife or bloody knife goes
 * in, and an empty hand takes a bloody knife out.
 */
package com.d3.horrorblocks.block;

import com.d3.horrorblocks.blockentity.CorpseBlockEntity;
import com.d3.horrorblocks.hanging.HangingChain;
import com.d3.horrorblocks.registry.ModBlocks;
import com.d3.horrorblocks.registry.ModItems;
import com.d3.horrorblocks.wall.SeatedCorpseWall;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Invisibly rendered corpse with hitboxes rotated per facing. The Vlad corpse can take a knife, which adds its own
 * hitboxes and can be pulled out again with an empty hand as a bloody knife.
 */
public final class CorpseBlock extends HorizontalDirectionalBlock implements EntityBlock {
    private final VoxelShape northShape;
    private final VoxelShape eastShape;
    private final VoxelShape southShape;
    private final VoxelShape westShape;
    private final VoxelShape northKnifeShape;
    private final VoxelShape eastKnifeShape;
    private final VoxelShape southKnifeShape;
    private final VoxelShape westKnifeShape;

    /**
     * Body-only corpse: the empty knife array yields empty knife shapes, so a knife flag would add
     * nothing to the outline.
     */
    public CorpseBlock(BlockBehaviour.Properties properties, double[][] hits) {
        this(properties, hits, new double[0][]);
    }

    public CorpseBlock(BlockBehaviour.Properties properties, double[][] hits, double[][] knife) {
        // Zero offset leaves every box height as given.
        this(properties, hits, knife, 0.0);
    }

    public CorpseBlock(BlockBehaviour.Properties properties, double[][] hits, double[][] knife, double offset) {
        // m_60988_ is applied to the properties of every corpse, whatever the caller passed.
        super(properties.m_60988_());
        // All eight shapes are built here from the array values, so the arrays are not read after
        // construction.
        northShape = createShape(hits, Direction.NORTH, offset);
        eastShape = createShape(hits, Direction.EAST, offset);
        southShape = createShape(hits, Direction.SOUTH, offset);
        westShape = createShape(hits, Direction.WEST, offset);
        northKnifeShape = createShape(knife, Direction.NORTH, offset);
        eastKnifeShape = createShape(knife, Direction.EAST, offset);
        southKnifeShape = createShape(knife, Direction.SOUTH, offset);
        westKnifeShape = createShape(knife, Direction.WEST, offset);
        // HangingChain.defaults gets the NORTH default and may set its own properties, which exist
        // because m_7926_ calls HangingChain.define.
        m_49959_(HangingChain.defaults(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH)));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Facing is set first, then HangingChain and SeatedCorpseWall each receive the state from
        // the previous step.
        BlockState state = HangingChain.place(m_49966_()
                .m_61124_(f_54117_, context.m_8125_().m_122424_()), context);
        return SeatedCorpseWall.placement(state, context);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CorpseBlockEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    /**
     * Adds the knife hitboxes while the block entity holds a knife.
     */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        Direction facing = state.m_61143_(f_54117_);
        // The default branch covers NORTH and any other value.
        VoxelShape body = switch (facing) {
            case EAST -> eastShape;
            case SOUTH -> southShape;
            case WEST -> westShape;
            default -> northShape;
        };
        // The block entity is read on every outline query; if it is absent, of another type, or
        // has no knife, only the body is used.
        if (level.m_7702_(pos) instanceof CorpseBlockEntity corpse && corpse.hasKnife()) {
            VoxelShape knife = switch (facing) {
                case EAST -> eastKnifeShape;
                case SOUTH -> southKnifeShape;
                case WEST -> westKnifeShape;
                default -> northKnifeShape;
            };
            // Body and knife are merged before the chain and wall helpers, so those helpers
            // receive them as one shape.
            return SeatedCorpseWall.shape(
                    HangingChain.shape(Shapes.m_83110_(body, knife), state), state, level, pos);
        }
        return SeatedCorpseWall.shape(HangingChain.shape(body, state), state, level, pos);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Other blocks, or a Vlad corpse without its block entity, return PASS so other handling
        // can run.
        if (!state.m_60713_(ModBlocks.VLAD_CORPSE.get()) || !(level.m_7702_(pos) instanceof CorpseBlockEntity corpse)) {
            return InteractionResult.PASS;
        }
        ItemStack stack = player.m_21120_(hand);
        if (corpse.hasKnife()) {
            // Pulling the knife needs an empty hand; any held stack returns PASS.
            if (!stack.m_41619_()) {
                return InteractionResult.PASS;
            }
            // The block entity and inventory change only when f_46443_ is false; both branches
            // still return a result chosen from the same flag.
            if (!level.f_46443_) {
                corpse.setKnifeEmbedded(false);
                ItemStack knife = new ItemStack(ModItems.BLOODY_KNIFE.get());
                // If adding to the inventory returns false, the knife goes to m_36176_ instead.
                if (!player.m_150109_().m_36054_(knife)) {
                    player.m_36176_(knife, false);
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // Either knife type can be embedded, but removal always gives a bloody knife.
        if (!stack.m_150930_(ModItems.KNIFE.get()) && !stack.m_150930_(ModItems.BLOODY_KNIFE.get())) {
            return InteractionResult.PASS;
        }
        if (!level.f_46443_) {
            // The held stack shrinks by one unless the player ability flag f_35937_ is set.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            corpse.setKnifeEmbedded(true);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
        HangingChain.define(builder);
    }

    /**
     * Each box is six values, min x, y, z then max x, y, z, in block units from 0 to 1, since
     * rotations reflect around 1.0; offset raises both y values.
     */
    private static VoxelShape createShape(double[][] boxes, Direction facing, double offset) {
        // Starts empty, so an empty box array yields an empty shape.
        VoxelShape shape = Shapes.m_83040_();
        for (double[] b : boxes) {
            double minX = b[0];
            double minY = b[1] + offset;
            double minZ = b[2];
            double maxX = b[3];
            double maxY = b[4] + offset;
            double maxZ = b[5];
            switch (facing) {
                // EAST swaps x and z, then reflects x. Example: x 0.1 to 0.3, z 0.6 to 0.9 becomes
                // x 0.1 to 0.4, z 0.1 to 0.3.
                case EAST -> {
                    double nx = minZ;
                    double nz = minX;
                    double mx = maxZ;
                    double mz = maxX;
                    minX = 1.0 - mx;
                    minZ = nz;
                    maxX = 1.0 - nx;
                    maxZ = mz;
                }
                // SOUTH reflects both axes: the same box becomes x 0.7 to 0.9, z 0.1 to 0.4.
                case SOUTH -> {
                    double oldMinX = minX;
                    double oldMaxX = maxX;
                    double oldMinZ = minZ;
                    double oldMaxZ = maxZ;
                    minX = 1.0 - oldMaxX;
                    maxX = 1.0 - oldMinX;
                    minZ = 1.0 - oldMaxZ;
                    maxZ = 1.0 - oldMinZ;
                }
                // WEST swaps x and z, then reflects z: the same box becomes x 0.6 to 0.9, z 0.7 to
                // 0.9. Each reflection swaps the min and max pair, so min stays below max.
                case WEST -> {
                    double nx = minX;
                    double nz = minZ;
                    double mx = maxX;
                    double mz = maxZ;
                    minX = nz;
                    minZ = 1.0 - mx;
                    maxX = mz;
                    maxZ = 1.0 - nx;
                }
                // NORTH uses the boxes as given.
                default -> {
                }
            }
            // Each rotated box is unioned into the running shape; every entry needs at least six
            // values.
            shape = Shapes.m_83110_(shape, Shapes.m_83048_(minX, minY, minZ, maxX, maxY, maxZ));
        }
        return shape;
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
        // super runs first, then HangingChain.placed; the two callbacks below keep the same order.
        super.m_6807_(state, level, pos, old, moving);
        HangingChain.placed(state, level, pos);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        super.m_6810_(state, level, pos, next, moving);
        HangingChain.removed(state, level, pos, next);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean moving) {
        super.m_6861_(state, level, pos, block, fromPos, moving);
        // Every call, whatever changed nearby, asks HangingChain.ensureProxy to check this
        // position.
        HangingChain.ensureProxy(level, pos);
    }
}
