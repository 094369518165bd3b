// Stand-in for Minecraft's MultiPlayerGameMode: the client's actions sent to the server.
package net.minecraft.client.multiplayer;

import java.util.function.Supplier;

import net.minecraft.world.entity.player.Player;

public class MultiPlayerGameMode {
    private final Supplier<? extends Player> serverPlayer;

    /** Reaches the player as the server has it, the singleplayer way. */
    public MultiPlayerGameMode(Supplier<? extends Player> serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    /** The player the client's messages reach on the server. */
    public Player serverPlayer() {
        return serverPlayer.get();
    }

    public float m_105286_() {
        return serverPlayer.get().m_7500_() ? 5.0F : 4.5F;
    }

    // The stand-in's client breaks no block over time, so there is no breaking to stop.
    public void m_105276_() {
    }

    /** A menu button click: the server's player clicks it on the open menu, if that menu has the id. */
    public void m_105208_(int containerId, int buttonId) {
        Player player = serverPlayer.get();
        // Skips the server's spectator and still-valid checks before clicking.
        if (player.f_36096_.f_38840_ == containerId) player.f_36096_.m_6366_(player, buttonId);
    }
}
