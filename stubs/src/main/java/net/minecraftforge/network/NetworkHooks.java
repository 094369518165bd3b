// Stand-in for Forge's NetworkHooks: the packet that spawns a mod entity on clients.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new SpawnEntity(entity);
    }

    /** Carries the server's entity; the client makes its own of the same type, place and motion. */
    public record SpawnEntity(Entity entity) implements Packet<ClientGamePacketListener> {
    }
}
