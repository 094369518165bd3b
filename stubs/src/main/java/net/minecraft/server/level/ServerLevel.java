// Stand-in for Minecraft's ServerLevel: the server's level; its block changes reach the client level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    /** Particles sent to the players: a count of them spread about a point. */
    public record Particles(ParticleOptions options, Vec3 at, int count) {}

    private final List<Particles> particles = new ArrayList<>();
    private final MinecraftServer server;
    private ClientLevel client;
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
        particles.add(new Particles(options, new Vec3(x, y, z), count));
        return players().size();
    }

    public List<Particles> particles() {
        return particles;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** The server players present in this level. */
    public List<ServerPlayer> players() {
        return m_6907_().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    /** The client level that follows this one, the singleplayer way. */
    public void follow(ClientLevel client) {
        this.client = client;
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
