/*
 * A horizontally facing block with a block entity. Its outline is built from boxes in 0–16 pixel
 * coordinates for the north-facing model, turned a quarter turn per step for each other facing
 * when the block is constructed. It stays only while the block behind it offers a sturdy face
 * toward it. On a neighbour update that fails this check, it becomes the default state of
 * Blocks.f_50016_. A server-side right-click drives the KitEntity door: a closed door opens, an
 * open door closes when the player sneaks, and otherwise the menu opens. Replacing it with another
 * block drops its contents. Block events are passed on to the entity, which carries door changes
 * to clients.
 */
package com.d3.horrorblocks.kit;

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
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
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

public final class KitBlock extends HorizontalDirectionalBlock implements EntityBlock {
    /**
     * Filled only for the four horizontal facings, which are the only values the facing property
     * can take here.
     */
    private final Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);

    /**
     * Each row of shape is minX, minY, minZ, maxX, maxY, maxZ in pixels. Y is left untouched
     * because the turn is about the vertical axis.
     */
    public KitBlock(BlockBehaviour.Properties properties, double[][] shape) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
        for (var direction : Direction.Plane.HORIZONTAL) {
            var value = Shapes.m_83040_();
            // North takes the boxes as given, and each step clockwise adds one quarter turn.
            var rotations = direction == Direction.EAST ? 1 : direction == Direction.SOUTH ? 2 : direction == Direction.WEST ? 3 : 0;
            for (var box : shape) {
                var minX = box[0];
                var minZ = box[2];
                var maxX = box[3];
                var maxZ = box[5];
                // Rotate the box a quarter turn around the block centre per step
                for (var ignored = 0; ignored < rotations; ignored++) {
                    // A turn maps (x, z) to (16 - z, x). For example, x 2..6, z 1..3 becomes x
                    // 13..15, z 2..6.
                    var x = minX;
                    minX = 16 - maxZ;
                    maxZ = maxX;
                    maxX = 16 - minZ;
                    minZ = x;
                }
                value = Shapes.m_83110_(value, Block.m_49796_(minX, box[1], minZ, maxX, box[4], maxZ));
            }
            // The union of every box for this facing is merged once by m_83296_ and kept, so shape
            // lookups never rebuild it.
            shapes.put(direction, value.m_83296_());
        }
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        var direction = context.m_43719_();
        // Only a side face is accepted, and the kit faces the clicked face. Clicking a top or
        // bottom face yields null, which stops the placement.
        return direction.m_122434_().m_122479_() ? m_49966_().m_61124_(f_54117_, direction) : null;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos position, CollisionContext context) {
        return shapes.get(state.m_61143_(f_54117_));
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter getter, BlockPos position, CollisionContext context) {
        // Collision uses the same per-facing outline.
        return m_5940_(state, getter, position, context);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos position) {
        // The support lies opposite the facing, and its face toward the kit is tested. A kit
        // facing north needs the block to its south to be sturdy on its north face.
        var direction = state.m_61143_(f_54117_).m_122424_();
        var support = position.m_121945_(direction);
        var neighbor = level.m_8055_(support);
        return neighbor.m_60783_(level, support, direction.m_122424_());
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos position, BlockPos target) {
        return !state.m_60710_(level, position) ? Blocks.f_50016_.m_49966_() : super.m_7417_(state, direction, neighbor, level, position, target);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockEntity m_142194_(BlockPos position, BlockState state) {
        return new KitEntity(position, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos position, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client only reports success. The entity and door are changed on the server alone.
        if (level.f_46443_) return InteractionResult.SUCCESS;

        var entity = level.m_7702_(position);
        // If the block entity is missing, a fresh one is created and attached, so the click still
        // works.
        if (entity == null) {
            entity = new KitEntity(position, state);
            level.m_151523_(entity);
        }

        if (entity instanceof KitEntity kit) {
            if (!kit.isDoorOpen()) kit.openDoor();
            else if (player.m_6144_()) kit.closeDoor();
            else player.m_5893_(kit);
        }

        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos position, BlockState replacement, boolean moving) {
        // A state change to the same block keeps the contents instead of dropping them.
        if (state.m_60713_(replacement.m_60734_())) return;
        if (!level.f_46443_ && level.m_7702_(position) instanceof KitEntity entity) {
            Containers.m_19002_(level, position, entity);
            // The slots are emptied after the drop, so the removed entity no longer holds the
            // items.
            entity.m_6211_();
        }
        super.m_6810_(state, level, position, replacement, moving);
    }

    @Override
    public boolean m_8133_(BlockState state, Level level, BlockPos position, int id, int type) {
        var entity = level.m_7702_(position);
        // Door event 201 from KitEntity.animate arrives here. The result is false when there is no
        // entity.
        return entity != null && entity.m_7531_(id, type);
    }
}
