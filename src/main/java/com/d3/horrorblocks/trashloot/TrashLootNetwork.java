/*
 * Defines the mod's trash-loot network channel, the six messages it carries, and the helpers that
 * send them. Each message record pairs an encoder with a decoder that must read fields in the
 * exact order they were written. setup registers every message with a fixed index and direction.
 * Client-bound messages are handed to client-only receivers, and server-bound ones are routed to
 * TrashLoot or TrashHide for the sending player. The static helpers are the only senders: start,
 * stop and hide run on the server, while cancel, peek, exit and slide are called on the client.
 */
package com.d3.horrorblocks.trashloot;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Network messages for searching and hiding in trash cans. */
@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class TrashLootNetwork {
    /**
     * The version supplier and both acceptance predicates all use "4", so a client and server
     * connect on this channel only when both report exactly that string.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("after_the_end_decorations", "trash_loot"), () -> "4", "4"::equals, "4"::equals);

    /** Server to client — start or stop the trash loot camera at a block. */
    public record Camera(BlockPos pos, boolean active) {
        /**
         * The position is written first and the flag second, and decode reads them back in that
         * same order.
         */
        static void encode(Camera camera, FriendlyByteBuf buf) {
            buf.m_130064_(camera.pos);
            buf.writeBoolean(camera.active);
        }

        static Camera decode(FriendlyByteBuf buf) {
            return new Camera(buf.m_130135_(), buf.readBoolean());
        }
    }

    /** Client to server — cancel the current trash loot search. */
    public record Cancel() {
        /**
         * Cancel, Peek and Exit carry no payload, so the message's arrival is the whole signal and
         * decode just builds a fresh empty record.
         */
        static void encode(Cancel cancel, FriendlyByteBuf buf) {}

        static Cancel decode(FriendlyByteBuf buf) {
            return new Cancel();
        }
    }

    /** Server to client — hiding state of the player in a trash can. */
    public record Hide(BlockPos pos, int side, long started, Vec3 origin, Vec3 seat, boolean active) {
        /**
         * Field order is position, side int (4 bytes), start long (8 bytes), the three origin
         * doubles, the three seat doubles, then the active boolean, which makes 61 bytes after the
         * position.
         */
        static void encode(Hide message, FriendlyByteBuf buf) {
            buf.m_130064_(message.pos);
            buf.writeInt(message.side);
            buf.writeLong(message.started);
            buf.writeDouble(message.origin.f_82479_);
            buf.writeDouble(message.origin.f_82480_);
            buf.writeDouble(message.origin.f_82481_);
            buf.writeDouble(message.seat.f_82479_);
            buf.writeDouble(message.seat.f_82480_);
            buf.writeDouble(message.seat.f_82481_);
            buf.writeBoolean(message.active);
        }

        static Hide decode(FriendlyByteBuf buf) {
            // Java evaluates constructor arguments left to right, so these reads happen in the
            // same order encode wrote them, and each group of three doubles becomes one Vec3.
            return new Hide(buf.m_130135_(), buf.readInt(), buf.readLong(), new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
                    new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()), buf.readBoolean());
        }
    }

    /** Client to server — toggle peeking while hidden. */
    public record Peek() {
        static void encode(Peek message, FriendlyByteBuf buf) {}

        static Peek decode(FriendlyByteBuf buf) {
            return new Peek();
        }
    }

    /** Client to server — request to leave the hiding spot. */
    public record Exit() {
        static void encode(Exit message, FriendlyByteBuf buf) {}

        static Exit decode(FriendlyByteBuf buf) {
            return new Exit();
        }
    }

    /** Client to server — move the hidden player by the given amount. */
    public record Slide(float amount) {
        /**
         * The amount goes over the wire as a 4-byte float and reaches TrashHide.move unchanged.
         */
        static void encode(Slide message, FriendlyByteBuf buf) {
            buf.writeFloat(message.amount);
        }

        static Slide decode(FriendlyByteBuf buf) {
            return new Slide(buf.readFloat());
        }
    }

    /**
     * Runs once on the mod event bus during common setup, which happens before any of the send
     * helpers can be used.
     */
    @SubscribeEvent
    public static void setup(FMLCommonSetupEvent event) {
        // Client-bound handlers run on the main thread and go through DistExecutor, so
        // TrashLootCamera is only touched on a physical client.
        CHANNEL.messageBuilder(Camera.class, 0, NetworkDirection.PLAY_TO_CLIENT).encoder(Camera::encode).decoder(Camera::decode)
                .consumerMainThread((message, context) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> TrashLootCamera.receive(message)))
                .add();
        // Server-bound handlers act only when the context supplies a sending player; otherwise the
        // message is dropped.
        CHANNEL.messageBuilder(Cancel.class, 1, NetworkDirection.PLAY_TO_SERVER).encoder(Cancel::encode)
                .decoder(Cancel::decode)
                .consumerMainThread((message, context) -> {
                    ServerPlayer player = context.get().getSender();
                    if (player != null) TrashLoot.cancel(player);
                })
                .add();
        CHANNEL.messageBuilder(Hide.class, 2, NetworkDirection.PLAY_TO_CLIENT).encoder(Hide::encode).decoder(Hide::decode)
                .consumerMainThread((message, context) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> TrashHideClient.receive(message)))
                .add();
        CHANNEL.messageBuilder(Exit.class, 3, NetworkDirection.PLAY_TO_SERVER).encoder(Exit::encode).decoder(Exit::decode)
                .consumerMainThread((message, context) -> {
                    ServerPlayer player = context.get().getSender();
                    if (player != null) TrashHide.requestExit(player);
                })
                .add();
        // Indices are given explicitly, so Peek at 5 being registered before Slide at 4 does not
        // matter, but each index must stay unique and match on both sides.
        CHANNEL.messageBuilder(Peek.class, 5, NetworkDirection.PLAY_TO_SERVER).encoder(Peek::encode).decoder(Peek::decode)
                .consumerMainThread((message, context) -> {
                    ServerPlayer player = context.get().getSender();
                    if (player != null) TrashHide.togglePeek(player);
                })
                .add();
        CHANNEL.messageBuilder(Slide.class, 4, NetworkDirection.PLAY_TO_SERVER).encoder(Slide::encode).decoder(Slide::decode)
                .consumerMainThread((message, context) -> {
                    ServerPlayer player = context.get().getSender();
                    if (player != null) TrashHide.move(player, message.amount);
                })
                .add();
    }

    /**
     * Sent to this one player only, and tells their client to start the camera at pos.
     */
    public static void start(ServerPlayer player, BlockPos pos) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Camera(pos, true));
    }

    public static void stop(ServerPlayer player) {
        // Stopping sends active false along with a constant position, so the receiver has to go by
        // the flag.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Camera(BlockPos.f_121853_, false));
    }

    /**
     * Cancel, peek, exit and slide use sendToServer, so they are meant to be called from the
     * client.
     */
    public static void cancel() {
        CHANNEL.sendToServer(new Cancel());
    }

    /**
     * All hiding state is passed in by the caller and forwarded as-is to this one player.
     */
    public static void hide(ServerPlayer player, BlockPos pos, int side, long started, Vec3 origin, Vec3 seat, boolean active) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Hide(pos, side, started, origin, seat, active));
    }

    public static void peek() {
        CHANNEL.sendToServer(new Peek());
    }

    public static void exit() {
        CHANNEL.sendToServer(new Exit());
    }

    public static void slide(float amount) {
        CHANNEL.sendToServer(new Slide(amount));
    }
}
