/*
 * Defines a horizontally facing mailbox block that holds a MailboxEntity. The constructor turns a
 * list of boxes, given for a north-facing block, into one precomputed shape per horizontal
 * direction, and both shape queries look that map up by the state's facing. Using the block opens
 * the block entity's menu, creating and adding the entity first if none exists. Replacing the
 * block with a different one drops and clears its stored items.
 */
package com.d3.horrorblocks.mailbox;

import com.d3.horrorblocks.decor.DecorRegistration;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.ForgeHooks;

public final class MailboxBlock extends HorizontalDirectionalBlock implements EntityBlock
{
    /**
     * One shape per horizontal facing, filled once in the constructor and only read afterwards;
     * the shape queries use the state's f_54117_ value as the key.
     */
    private final Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);

    /**
     * Each row of bounds is read as minX, minY, minZ, maxX, maxY, maxZ in the 0 to 16 range that
     * the 16 - x rotation below relies on, describing the block as it stands when facing north.
     */
    public MailboxBlock(final BlockBehaviour.Properties properties, final double[][] bounds)
    {
        super(properties);
        // The default state faces north, which is the orientation the raw bounds are written in.
        this.m_49959_(this.f_49792_.m_61090_()
            .m_61124_(f_54117_, Direction.NORTH));
        for (final var direction : Direction.Plane.HORIZONTAL)
        {
            var shape = Shapes.m_83040_();
            for (final var box : bounds)
            {
                // Rotate the box a quarter turn around the block centre per step, from north towards the facing.
                double
                    minX = box[0],
                    minZ = box[2],
                    maxX = box[3],
                    maxZ = box[5];
                // Quarter turns needed from north: east takes 1, south 2, west 3 and north 0.
                var steps = direction == Direction.EAST ? 1 : direction == Direction.SOUTH ? 2 : direction == Direction.WEST ? 3 : 0;
                for (int i = 0; i < steps; i++)
                {
                    // One turn maps x to 16 - z and z to x, so a box with x 2..6 and z 1..4
                    // becomes x 12..15 and z 2..6 when facing east; each new min comes from an old
                    // max so min stays below max.
                    final var newMinX = 16 - maxZ;
                    final var newMinZ = minX;
                    final var newMaxX = 16 - minZ;
                    final var newMaxZ = maxX;
                    minX = newMinX;
                    minZ = newMinZ;
                    maxX = newMaxX;
                    maxZ = newMaxZ;
                }
                // Each box is merged into the running shape; its Y bounds are used unrotated.
                shape = Shapes.m_83110_(
                    shape,
                    Block.m_49796_(minX, box[1], minZ, maxX, box[4], maxZ)
                );
            }
            this.shapes.put(direction, shape.m_83296_());
        }
    }

    @Override
    protected void m_7926_(final StateDefinition.Builder<Block, BlockState> builder)
    {
        builder.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(final BlockPlaceContext context)
    {
        return this.m_49966_()
            .m_61124_(f_54117_, context.m_8125_());
    }

    @Override
    public VoxelShape m_5940_(final BlockState state, final BlockGetter level, final BlockPos pos, final CollisionContext context)
    {
        // Looks up the shape precomputed for this state's facing rather than rotating boxes on
        // every query.
        return this.shapes.get(state.m_61143_(f_54117_));
    }

    @Override
    public VoxelShape m_5939_(final BlockState state, final BlockGetter level, final BlockPos pos, final CollisionContext context)
    {
        // Reuses the same rotated shape, so this query and m_5940_ always agree.
        return this.m_5940_(state, level, pos, context);
    }

    @Override
    public float m_5880_(final BlockState state, final Player player, final BlockGetter level, final BlockPos pos)
    {
        // The custom progress applies only to the block held in DecorRegistration.MAILBOX; any
        // other state falls back to the default calculation.
        if (state.m_60713_(DecorRegistration.MAILBOX.get()))
        {
            final var hardness = state.m_60800_(level, pos);
            // Negative hardness yields 0 progress, so the block can't be broken by digging.
            if (hardness < 0.f)
            {
                return 0.f;
            }
            else
            {
                // The tool check is made against the default state of Blocks.f_50069_ rather than
                // this block, so that block's tool rules pick between the two divisors.
                final var canDestroy = ForgeHooks.isCorrectToolForDrops(Blocks.f_50069_.m_49966_(), player);
                // For example, dig speed 6 and hardness 2 give 6 / 2 / 30 = 0.1 with a matching
                // tool, or 6 / 2 / 100 = 0.03 without one.
                return player.getDigSpeed(state, pos) / hardness / (canDestroy ? 30.f : 100.f);
            }
        }
        else
        {
            return super.m_5880_(state, player, level, pos);
        }
    }

    @Override
    public BlockState m_6843_(final BlockState state, final Rotation rotation)
    {
        // Only the stored facing changes; the shape follows because it is looked up by facing.
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(final BlockState state, final Mirror mirror)
    {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockEntity m_142194_(final BlockPos pos, final BlockState state)
    {
        return new MailboxEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(final BlockState state, final Level level, final BlockPos pos, final Player player,
                                 final InteractionHand hand, final BlockHitResult result)
    {
        // When level.f_46443_ is set the method only reports SUCCESS; the entity lookup and menu
        // opening below run only when it is not set.
        if (level.f_46443_)
        {
            return InteractionResult.SUCCESS;
        }
        else
        {
            // If no block entity exists at the position, one is created and added to the level, so
            // the menu always has a container to open.
            var entity = level.m_7702_(pos);
            if (entity == null)
            {
                entity = new MailboxEntity(pos, state);
                level.m_151523_(entity);
            }
            if (entity instanceof final MailboxEntity mailbox)
            {
                // MailboxEntity is its own MenuProvider, so the opened menu is backed directly by
                // the entity's four slots.
                player.m_5893_(mailbox);
            }
            return InteractionResult.CONSUME;
        }
    }

    @Override
    public void m_6810_(final BlockState oldState, final Level level, final BlockPos pos, final BlockState newState, final boolean movedByPiston)
    {
        // Acts only when the block at pos becomes a different block; a state change of this same
        // block, such as a new facing, keeps the entity and its items and skips the super call
        // too.
        if (!oldState.m_60713_(newState.m_60734_()))
        {
            if (!level.f_46443_ && level.m_7702_(pos) instanceof final MailboxEntity mailbox)
            {
                // Contents are dropped at the position first and then cleared, so the removed
                // entity no longer holds the dropped stacks.
                Containers.m_19002_(level, pos, mailbox);
                mailbox.m_6211_();
            }
            super.m_6810_(oldState, level, pos, newState, movedByPiston);
        }
    }
}
