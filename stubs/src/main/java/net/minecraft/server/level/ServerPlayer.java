// Stand-in for Minecraft's ServerPlayer: the player as the server has it.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    private int lastContainerId;
    private Component overlayMessage;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** Opens the provider's menu in place of any other; the client follows through the host. */
    public OptionalInt m_5893_(MenuProvider provider) {
        if (f_36096_ != f_36095_) m_6915_();
        lastContainerId = lastContainerId % 100 + 1;
        f_36096_ = provider.m_7208_(lastContainerId, m_150109_(), this);
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, f_36096_));
        return OptionalInt.of(lastContainerId);
    }

    /** With overlay, the message shows above the hotbar; the stand-in keeps the last one. */
    public void m_5661_(Component message, boolean overlay) {
        overlayMessage = message;
    }

    public Component overlayMessage() {
        return overlayMessage;
    }
}
