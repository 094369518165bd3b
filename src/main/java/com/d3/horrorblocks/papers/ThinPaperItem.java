/*
 * Places paper blocks with its own placement check instead of the default one. It keeps the
 * survival test, which applies only when this item requires it. The obstruction test then uses the
 * block's shape from m_60742_, moved to the target position, and asks the level whether that space
 * is free for the placing player.
 */
package com.d3.horrorblocks.papers;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;

/** Item for placing paper blocks. */
public final class ThinPaperItem extends BlockItem {
  public ThinPaperItem(final Block block, final Item.Properties props) {
    super(block, props);
  }

  @Override
  protected boolean m_40610_(final BlockPlaceContext context, final BlockState blockState) {
    Level level = context.m_43725_();
    BlockPos blockpos = context.m_8083_();
    Player player = context.m_43723_();
    // When survival is required and the state cannot stay at this position, placement fails before
    // any space is checked.
    if (this.m_6652_() && !blockState.m_60710_(level, blockpos)) {
      return false;
    } else {
      // A null player, as with placement by a machine, gets a collision context without an entity.
      // The player-based one is never built from null.
      return level.m_5450_(
          player,
          blockState
              .m_60742_(
                  level,
                  blockpos,
                  player == null
                      ? CollisionContext.m_82749_()
                      : CollisionContext.m_82750_(player))
              .m_83216_(blockpos.m_123341_(), blockpos.m_123342_(), blockpos.m_123343_()));
    }
  }
}
