// Stand-in for Minecraft's ServerPlayer: the player as the server has it, with its connection and the chunks it watches.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;

public class ServerPlayer extends Player {
    /** Chunks this far from the player's own, or nearer, are watched. */
    public static final int VIEW_DISTANCE = 2;

    /** Set by the host while the player is logged in. */
    public ServerGamePacketListenerImpl f_8906_;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public boolean watches(ChunkPos chunk) {
        ChunkPos own = new ChunkPos(m_20183_());
        return Math.abs(chunk.f_45578_ - own.f_45578_) <= VIEW_DISTANCE && Math.abs(chunk.f_45579_ - own.f_45579_) <= VIEW_DISTANCE;
    }
}
