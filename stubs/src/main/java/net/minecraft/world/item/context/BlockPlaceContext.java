// Stand-in for Minecraft's BlockPlaceContext: where a block would go, in or beside the clicked one.
package net.minecraft.world.item.context;

import java.util.Arrays;
import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private boolean replaceClicked = true;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.hitResult());
        this.relativePos = context.m_8083_().m_121945_(context.m_43719_());
        // The clicked block is asked while the context still points at it; one it lets go of, such as
        // air, water or a half-filled slab, is placed into, anything else beside.
        BlockState clicked = m_43725_().m_8055_(context.m_8083_());
        this.replaceClicked = clicked.m_60734_().m_6864_(clicked, this);
    }

    @Override
    public BlockPos m_8083_() {
        return replaceClicked ? super.m_8083_() : relativePos;
    }

    /** The six directions, nearest to the player's look first. */
    public Direction[] m_6232_() {
        Vec3 look = Vec3.m_82498_(m_43723_() == null ? 0 : m_43723_().m_146909_(), m_7074_());
        // Look alone orders them; Minecraft, placing beside, puts the clicked face's opposite
        // first.
        return Arrays.stream(Direction.values())
                .sorted(Comparator.comparingDouble(d -> -(d.m_122429_() * look.f_82479_ + d.m_122430_() * look.f_82480_ + d.m_122431_() * look.f_82481_)))
                .toArray(Direction[]::new);
    }

    public boolean m_7058_() {
        return replaceClicked;
    }

    public boolean m_7059_() {
        BlockState there = m_43725_().m_8055_(m_8083_());
        return replaceClicked || there.m_60734_().m_6864_(there, this);
    }
}
