/*
 * Defines the VERTICAL and FACING properties for slab block states and holds the rules that use
 * them. These rules decide which states count as vertical, which of four half-block shapes a state
 * takes, how a placement state is adjusted, and whether a held slab may go into an existing one.
 * face() is the single source of a state's shape direction, and placement() writes FACING so that
 * face() reads it back correctly for TOP slabs. Every helper except eligible reads SlabBlock's
 * slab type property from the state.
 */
package com.d3.horrorblocks.slabs;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class VerticalSlabs {

    public static final BooleanProperty VERTICAL =
            BooleanProperty.m_61465_("vertical");

    public static final DirectionProperty FACING =
            DirectionProperty.m_61546_("vertical_facing", Direction.Plane.HORIZONTAL);

    /**
     * Each shape covers one half of the 0 to 16 range on a single axis. NORTH and SOUTH split the
     * third coordinate at 8, and WEST and EAST split the first.
     */
    private static final VoxelShape NORTH =
            Block.m_49796_(0, 0, 8, 16, 16, 16);
    private static final VoxelShape SOUTH =
            Block.m_49796_(0, 0, 0, 16, 16, 8);
    private static final VoxelShape WEST =
            Block.m_49796_(8, 0, 0, 16, 16, 16);
    private static final VoxelShape EAST =
            Block.m_49796_(0, 0, 0, 8, 16, 16);

    /**
     * Only the class's package name is checked, so a subclass declared outside net.minecraft.
     * fails even if it extends a vanilla block.
     */
    public static boolean eligible(Block block) {
        return block.getClass().getName().startsWith("net.minecraft.");
    }

    /**
     * The registry id must exist, its m_135827_ must equal minecraft, and the state must carry
     * both properties, so placement() never reads a property the state lacks.
     */
    public static boolean vanilla(BlockState state) {
        var id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        return id != null
                && id.m_135827_().equals("minecraft")
                && state.m_61138_(VERTICAL)
                && state.m_61138_(FACING);
    }

    /**
     * A DOUBLE slab is never vertical, even with VERTICAL set. States missing either property
     * return false before any value is read.
     */
    public static boolean vertical(BlockState state) {
        return state.m_61138_(VERTICAL)
                && state.m_61138_(FACING)
                && state.m_61143_(VERTICAL)
                && state.m_61143_(SlabBlock.f_56353_) != SlabType.DOUBLE;
    }

    /**
     * For TOP slabs, FACING is passed through m_122424_ here, mirroring the same step in
     * placement(), so the two must change together.
     */
    public static Direction face(BlockState state) {
        var direction = state.m_61143_(FACING);
        return state.m_61143_(SlabBlock.f_56353_) == SlabType.TOP ? direction.m_122424_() : direction;
    }

    /**
     * Any direction other than NORTH, SOUTH or WEST, including one off the horizontal plane, gets
     * the EAST shape.
     */
    public static VoxelShape shape(BlockState state) {
        return switch (face(state)) {
            case NORTH -> NORTH;
            case SOUTH -> SOUTH;
            case WEST -> WEST;
            default -> EAST;
        };
    }

    /**
     * Null, non-vanilla and DOUBLE states come back unchanged, so this method never gives a DOUBLE
     * slab a vertical facing.
     */
    public static BlockState placement(BlockState state, BlockPlaceContext context) {
        if (state == null
                || !vanilla(state)
                || state.m_61143_(SlabBlock.f_56353_) == SlabType.DOUBLE) {
            return state;
        }

        var facing = context.m_43719_();

        // Clicking a top or bottom face falls back to the player's opposite horizontal direction
        if (!facing.m_122434_().m_122479_()) {
            facing = context.m_8125_().m_122424_();
        }

        // The m_122424_ result is stored for TOP slabs because face() applies m_122424_ again when
        // it reads FACING.
        if (state.m_61143_(SlabBlock.f_56353_) == SlabType.TOP) {
            facing = facing.m_122424_();
        }

        // A slab placed while sneaking is vertical; otherwise it keeps the vanilla half.
        return state.m_61124_(VERTICAL, context.m_7078_()).m_61124_(FACING, facing);
    }

    /**
     * Returns false for a DOUBLE slab or when the held item fails m_150930_ against the block's
     * m_5456_. If m_7058_ is false, any matching slab qualifies. Otherwise, a clicked side on the
     * face's own axis qualifies only when it equals the face, and a side on another axis is
     * settled by where the hit lies.
     */
    public static boolean replace(BlockState state, BlockPlaceContext context) {
        if (state.m_61143_(SlabBlock.f_56353_) == SlabType.DOUBLE
                || !context.m_43722_().m_150930_(state.m_60734_().m_5456_())) {
            return false;
        }

        if (!context.m_7058_()) {
            return true;
        }

        var facing = face(state);
        var side = context.m_43719_();

        if (side.m_122434_() == facing.m_122434_()) {
            return side == facing;
        }

        var hit = context.m_43720_();
        var position = context.m_8083_();
        // The first pair of components is used when facing's axis is X, and the other pair
        // otherwise. A POSITIVE face needs more than .5, so 0.7 passes and 0.3 fails, and exactly
        // .5 fails for either sign.
        double coordinate = facing.m_122434_() == Direction.Axis.X
                ? hit.f_82479_ - position.m_123341_()
                : hit.f_82481_ - position.m_123343_();
        return facing.m_122421_() == Direction.AxisDirection.POSITIVE
                ? coordinate > .5
                : coordinate < .5;
    }
}
