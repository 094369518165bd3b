// Stand-in for Minecraft's BlockPlaceContext: where a block would go, in or beside the clicked one.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.hitResult());
        BlockPos clicked = context.m_8083_();
        // A replaceable block, such as air or water, is placed into; anything else is placed beside.
        this.replaceClicked = m_43725_().m_8055_(clicked).m_60734_().properties().replaceable();
        this.placePos = replaceClicked ? clicked : clicked.m_121945_(context.m_43719_());
    }

    @Override
    public BlockPos m_8083_() {
        return placePos;
    }

    public boolean m_7059_() {
        return replaceClicked || m_43725_().m_8055_(placePos).m_60734_().properties().replaceable();
    }
}
