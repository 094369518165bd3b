/*
 * Carries under-carpet state between client and server over a single SimpleChannel. Remove sends a
 * mining action from client to server, where it is handled on the server thread by
 * UnderCarpetEvents.mine. Snapshot sends one chunk's carpet data, tagged with its dimension and
 * packed chunk position, to clients. sync and syncChunk broadcast to all players tracking a loaded
 * chunk, and watch sends to a single player. init must register both messages before anything is
 * sent.
 */
package com.d3.horrorblocks.carpet;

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

public final class UnderCarpetNetwork {

    /**
     * Both sides accept only the exact string "3", so the three version strings must change
     * together whenever a message format changes.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder.named(new ResourceLocation("after_the_end_decorations", "under_carpets"))
                                                        .networkProtocolVersion(() -> "3")
                                                        .clientAcceptedVersions("3"::equals)
                                                        .serverAcceptedVersions("3"::equals)
                                                        .simpleChannel();

    public record Snapshot(ResourceLocation dimension, long chunk, CompoundTag data) {

    }

    /**
     * action uses the codes read by UnderCarpetEvents.mine: 0 start, 1 finish, 2 abort.
     */
    public record Remove(int action) {

    }

    public static void mine(int action) {
        CHANNEL.sendToServer(new Remove(action));
    }

    public static void init() {
        // Discriminators 1 and 0 and the field order in each encoder and decoder must match on
        // both sides.
        CHANNEL.registerMessage(1, Remove.class, (message, buffer) -> buffer.writeInt(message.action), (buffer) -> new Remove(buffer.readInt()), (message, context) -> {
            NetworkEvent.Context ctx = context.get();
            // Handlers are called off the main thread; enqueueWork moves the mining call onto the
            // server thread, and a null sender is skipped.
            ctx.enqueueWork(() -> {
                ServerPlayer player = ctx.getSender();

                if (player != null) {
                    UnderCarpetEvents.mine(player, message.action);
                }
            });
            ctx.setPacketHandled(true);
        }, Optional.of(NetworkDirection.PLAY_TO_SERVER));

        CHANNEL.registerMessage(0, Snapshot.class, (message, buffer) -> {
            buffer.m_130085_(message.dimension);
            buffer.writeLong(message.chunk);
            buffer.m_130079_(message.data);
        }, buffer -> new Snapshot(buffer.m_130281_(), buffer.readLong(), buffer.m_130260_()), (message, context) -> {
            NetworkEvent.Context ctx = context.get();
            // DistExecutor keeps UnderCarpetClient from being loaded on a dedicated server.
            ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> UnderCarpetClient.accept(message)));
            ctx.setPacketHandled(true);
        }, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    /**
     * The snapshot is rebuilt from the current data each time, so it describes the whole chunk,
     * not just the changed position.
     */
    private static Snapshot message(ServerLevel level, long chunk) {
        return new Snapshot(level.m_46472_().m_135782_(), chunk, UnderCarpetData.get(level).snapshot(chunk));
    }

    public static void sync(ServerLevel level, BlockPos pos) {
        syncChunk(level, UnderCarpetData.chunk(pos));
    }

    /**
     * Nothing is sent for an unloaded chunk; players tracking it will get it through watch when it
     * is next watched.
     */
    public static void syncChunk(ServerLevel level, long chunk) {
        ChunkPos pos = new ChunkPos(chunk);

        if (level.m_7232_(pos.f_45578_, pos.f_45579_)) {
            CHANNEL.send(PacketDistributor.TRACKING_CHUNK.with(() -> level.m_6325_(pos.f_45578_, pos.f_45579_)), message(level, chunk));
        }
    }

    /**
     * Chunks without carpet data send nothing to a new watcher.
     */
    public static void watch(ServerPlayer player, ServerLevel level, long chunk) {
        if (UnderCarpetData.get(level).hasChunk(chunk)) {
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message(level, chunk));
        }
    }
}
