/*
 * Replaces the normal render of any player that TrashHide reports as hidden with the hiding rig,
 * drawn at the bin that player is in. The event is cancelled before any other check. So a hidden
 * player whose block or storage lookup fails is simply not drawn.
 */
package com.d3.horrorblocks.trashloot;

import com.d3.horrorblocks.largetrash.LargeTrashBlock;
import com.d3.horrorblocks.trash.TrashBlock;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT)
public final class TrashHideBody {
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void render(RenderPlayerEvent.Pre event) {
		if (!(event.getEntity() instanceof AbstractClientPlayer player) || !TrashHide.hidden(player))
			return;
		event.setCanceled(true);
		if (!player.m_20145_()) {
			BlockPos pos = player.m_20183_();
			BlockState state = player.m_9236_().m_8055_(pos);
			if (!(state.m_60734_() instanceof TrashBlock) && !(state.m_60734_() instanceof LargeTrashBlock))
				return;
			BlockPos anchor = TrashLoot.anchor(pos, state);
			if (!(player.m_9236_().m_7702_(anchor) instanceof TrashStorage storage))
				return;
			PoseStack poses = event.getPoseStack();
			poses.m_85836_();
			// The pose is shifted along its middle axis by the anchor's m_123342_ minus the
			// player's interpolated f_82480_, so the rig is placed from the bin's anchor block
			// rather than from the player's own height.
			poses.m_85837_(0.0, anchor.m_123342_() - player.m_20318_(event.getPartialTick()).f_82480_, 0.0);
			// The closing pose time is floored at 1.3874994999999999, so a reported 0.4 is passed
			// on as 1.3874994999999999.
			TrashHideRig.render(player, poses, event.getMultiBufferSource(), event.getPackedLight(), storage.poseSide(player.m_19879_()), Math.max(1.3874994999999999, storage.closingPoseSeconds(player.m_19879_(), event.getPartialTick())), false, anchor, player.m_20318_(event.getPartialTick()), event.getPartialTick());
			poses.m_85849_();
		}
	}
}
