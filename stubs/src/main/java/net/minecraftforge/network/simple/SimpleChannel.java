// Stand-in for Forge's SimpleChannel: a message is encoded into a buffer, decoded on the other side and handled there.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Unlike Forge's, this channel uses no network: deliver encodes the message into a fresh buffer,
 * reads it back at once and runs the handler before the send call returns, on the caller's thread.
 */
public class SimpleChannel {
    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        Codec<M> codec = new Codec<>(index, encoder, decoder, handler, direction);
        if (byIndex.putIfAbsent(index, codec) != null) throw new IllegalStateException(name + " has two messages at index " + index);
        byType.put(type, codec);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(type, index, direction);
    }

    /** Forge's other way to register a message, one part at a time. */
    public final class MessageBuilder<M> {
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        private MessageBuilder(Class<M> type, int index, NetworkDirection direction) {
            this.type = type;
            this.index = index;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The stand-in is on its main thread already; the packet counts as handled after. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.handler = (message, context) -> {
                handler.accept(message, context);
                context.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            registerMessage(index, type, encoder, decoder, handler, Optional.of(direction));
        }
    }

    /** To each target player's client; the stand-in's one client is the game's player's, and other players have none here. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer player : target.players())
            if (player.f_8906_ != null && player == Minecraft.m_91087_().f_91072_.serverPlayer()) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    /** From the client to its player on the server. */
    public <M> void sendToServer(M message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, (ServerPlayer) Minecraft.m_91087_().f_91072_.serverPlayer());
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Codec<M> sent = (Codec<M>) byType.get(message.getClass());
        if (sent == null) throw new IllegalStateException(name + " has no message " + message.getClass().getName());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        // The index is written as a full int here; Forge writes it as a single byte.
        buffer.writeInt(sent.index());
        sent.encoder().accept(message, buffer);
        Codec<Object> received = (Codec<Object>) byIndex.get(buffer.readInt());
        if (received.direction().isPresent() && received.direction().get() != direction)
            throw new IllegalStateException(name + " message " + received.index() + " may not travel " + direction);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        received.handler().accept(received.decoder().apply(buffer), () -> context);
    }
}
