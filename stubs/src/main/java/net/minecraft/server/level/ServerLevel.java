// Stand-in for Minecraft's ServerLevel: the server's level; its block changes reach the client level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.network.NetworkHooks;

public class ServerLevel extends Level {
    /** Particles sent to one viewer, or to every player (viewer null): a count of them spread about a point. */
    public record Particles(ServerPlayer viewer, ParticleOptions options, Vec3 at, int count) {}

    private final List<Particles> particles = new ArrayList<>();
    private final MinecraftServer server;
    private ClientLevel client;
    private final List<ServerPlayer> players = new ArrayList<>();
    // Each entity shown to the client, with the client's copy of it.
    private final Map<Entity, Entity> shown = new LinkedHashMap<>();
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(server.savedData());
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    /** Returns how many players they were sent to. */
    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particles(null, options, new Vec3(x, y, z), count));
        // Every player counts here; Minecraft counts only those near enough to the point.
        return players.size();
    }

    public List<Particles> particles() {
        return particles;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }


    /** The client level that follows this one, the singleplayer way. */
    public void follow(ClientLevel client) {
        this.client = client;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return players;
    }

    /** Particles sent to one viewer; true when the viewer is in this level. */
    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer viewer, T options, boolean force, double x, double y, double z,
            int count, double dx, double dy, double dz, double speed) {
        // Distance and force are ignored here; Minecraft also refuses a viewer too far from the
        // point.
        if (!players.contains(viewer)) return false;
        particles.add(new Particles(viewer, options, new Vec3(x, y, z), count));
        return true;
    }

    /** An entity whose spawn packet is Forge's shows up in the client level as a copy of its type. */
    @Override
    public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) return false;
        if (client != null && entity.m_5654_() instanceof NetworkHooks.SpawnEntity) {
            Entity copy = entity.getType().create(client);
            copy.follow(entity);
            client.entities().add(copy);
            shown.put(entity, copy);
        }
        return true;
    }

    /** The client's copies take each shown entity's state; a removed entity leaves the client too. */
    public void sendEntities() {
        shown.entrySet().removeIf(pair -> {
            pair.getValue().follow(pair.getKey());
            if (!pair.getKey().m_213877_()) return false;
            client.entities().remove(pair.getValue());
            return true;
        });
    }

    @Override
    protected void blockEventHandled(BlockPos pos, Block block, int id, int type) {
        if (client != null) client.m_7696_(pos, block, id, type);
    }

    @Override
    public void m_7260_(BlockPos pos, BlockState old, BlockState state, int flags) {
        if (client == null) return;
        client.m_7731_(pos, m_8055_(pos), UPDATE_CLIENTS | UPDATE_KNOWN_SHAPE);
        BlockEntity entity = m_7702_(pos);
        if (entity != null) send(entity.m_58483_());
    }

    /** A packet to the client; the stand-in's server sends block entity data only. */
    public void send(Packet<?> sent) {
        if (client != null && sent instanceof ClientboundBlockEntityDataPacket packet && client.m_7702_(packet.getPos()) != null)
            client.m_7702_(packet.getPos()).onDataPacket(packet);
    }
}
