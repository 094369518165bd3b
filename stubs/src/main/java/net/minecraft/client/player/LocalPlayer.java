// Stand-in for Minecraft's LocalPlayer: the player as the client has it.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    public final Input input = new Input();

    public LocalPlayer(ClientLevel level) {
        super(level);
    }
}
