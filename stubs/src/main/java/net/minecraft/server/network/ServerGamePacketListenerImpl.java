// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server's end of a player's connection; what it sends reaches the client.
package net.minecraft.server.network;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.world.level.Level;

public class ServerGamePacketListenerImpl {
    private final ClientLevel client;

    public ServerGamePacketListenerImpl(ClientLevel client) {
        this.client = client;
    }

    public void m_9829_(Packet<?> packet) {
        if (packet instanceof ClientboundBlockUpdatePacket update)
            client.m_7731_(update.pos(), update.state(), Level.UPDATE_CLIENTS | Level.UPDATE_KNOWN_SHAPE);
    }
}
