// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server's end of a player's connection; what it sends reaches the client.
package net.minecraft.server.network;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    private final ClientLevel client;

    public ServerGamePacketListenerImpl(ServerPlayer player, ClientLevel client) {
        this.player = player;
        this.client = client;
    }

    public void m_9829_(Packet<?> packet) {
        // Packets of any other kind are dropped here; Minecraft sends every packet.
        if (packet instanceof ClientboundBlockUpdatePacket update)
            client.m_7731_(update.pos(), update.state(), Level.UPDATE_CLIENTS | Level.UPDATE_KNOWN_SHAPE);
        else if (packet instanceof ClientboundBlockEntityDataPacket data && client.m_7702_(data.getPos()) != null)
            client.m_7702_(data.getPos()).onDataPacket(data);
    }

    /** Moves the player there and turns them; the client follows through the host. */
    public void m_9774_(double x, double y, double z, float yaw, float pitch) {
        player.m_6034_(x, y, z);
        player.setLook(yaw, pitch);
    }
}
