/*
 * A single client-bound SimpleChannel carries Snapshot messages, each holding a dimension id, a
 * packed chunk key and the tag that CracksData.snapshot builds for that chunk. sync and syncChunk
 * send the chunk's current snapshot to every player tracking it. watch sends the snapshot to one
 * player. On arrival the snapshot goes to CracksClient.accept on the client's work queue. init
 * must run before any send.
 */
package com.d3.horrorblocks.cracks;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class CracksNetwork {

    /**
     * Both sides must report protocol version "1", or the channel rejects the connection.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder.named(new ResourceLocation(CracksFeature.MOD, "cracks"))
            .networkProtocolVersion(() -> "1")
            .clientAcceptedVersions("1"::equals)
            .serverAcceptedVersions("1"::equals)
            .simpleChannel();

    public record Snapshot(ResourceLocation dimension, long chunk, CompoundTag data) {
    }

    public static void init() {
        // Index 0 is the only message, and the decoder must read the fields in the same order the
        // encoder writes them: dimension, then long chunk, then tag.
        CHANNEL.registerMessage(0, Snapshot.class,
                (message, buffer) -> {
                    buffer.m_130085_(message.dimension);
                    buffer.writeLong(message.chunk);
                    buffer.m_130079_(message.data);
                },
                buffer -> new Snapshot(buffer.m_130281_(), buffer.readLong(), buffer.m_130260_()),
                (message, context) -> {
                    NetworkEvent.Context ctx = context.get();
                    // enqueueWork moves handling off the network thread, and DistExecutor makes
                    // sure CracksClient is only referenced on the client.
                    ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CracksClient.accept(message)));
                    ctx.setPacketHandled(true);
                }, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    private static Snapshot message(ServerLevel level, long chunk) {
        // The snapshot is built at send time, so the packet carries the data as it is after the
        // change that triggered it.
        return new Snapshot(level.m_46472_().m_135782_(), chunk, CracksData.get(level).snapshot(chunk));
    }

    public static void sync(ServerLevel level, BlockPos pos) {
        syncChunk(level, new ChunkPos(pos).m_45588_());
    }

    public static void syncChunk(ServerLevel level, long chunk) {
        ChunkPos pos = new ChunkPos(chunk);
        // Nothing is sent when the m_7232_ check on the chunk coordinates fails, and m_6325_ is
        // only asked for the chunk whose trackers receive the packet after that check.
        if (!level.m_7232_(pos.f_45578_, pos.f_45579_)) return;
        CHANNEL.send(PacketDistributor.TRACKING_CHUNK.with(() -> level.m_6325_(pos.f_45578_, pos.f_45579_)), message(level, chunk));
    }

    public static void watch(ServerPlayer player, ServerLevel level, long chunk) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message(level, chunk));
    }
}
