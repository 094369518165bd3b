// Stand-in for Minecraft's ServerPlayer: the player as the server has it, with its connection and the chunks it watches.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

public class ServerPlayer extends Player {
    /** Chunks this far from the player's own, or nearer, are watched. */
    public static final int VIEW_DISTANCE = 2;

    /** Set by the host while the player is logged in. */
    public ServerGamePacketListenerImpl f_8906_;
    private int containerCounter;
    private Component menuTitle;
    private Component overlayMessage;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    /** Closes the open menu and opens the provider's under the next container id. */
    @Override
    public OptionalInt m_5893_(MenuProvider provider) {
        if (f_36096_ != f_36095_) m_6915_();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, m_150109_(), this);
        if (menu == null) return OptionalInt.empty();
        menuTitle = provider.m_5446_();
        f_36096_ = menu;
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
        return OptionalInt.of(containerCounter);
    }

    /** Forge tells of every menu the server player closes. */
    @Override
    public void m_6915_() {
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, f_36096_));
        super.m_6915_();
    }

    /** The open menu closes on the tick it is no longer valid for the player. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36096_ != f_36095_ && !f_36096_.m_6875_(this)) m_6915_();
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** With overlay, the message shows above the hotbar; the stand-in keeps the last one. */
    public void m_5661_(Component message, boolean overlay) {
        // The overlay flag is ignored; Minecraft shows a message without it in chat.
        overlayMessage = message;
    }

    public Component overlayMessage() {
        return overlayMessage;
    }

    /** The title of the menu last opened, which the client's screen shows. */
    public Component menuTitle() {
        return menuTitle;
    }

    public boolean watches(ChunkPos chunk) {
        ChunkPos own = new ChunkPos(m_20183_());
        return Math.abs(chunk.f_45578_ - own.f_45578_) <= VIEW_DISTANCE && Math.abs(chunk.f_45579_ - own.f_45579_) <= VIEW_DISTANCE;
    }
}
