// Stand-in for Forge's InputEvent: the client hears of a key before the game acts on it.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    /** The use or attack key pressed; cancelling it keeps the game from acting. */
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final KeyMapping keyMapping;

        public InteractionKeyMappingTriggered(KeyMapping keyMapping) {
            this.keyMapping = keyMapping;
        }

        public boolean isAttack() {
            return keyMapping == Minecraft.m_91087_().f_91066_.f_92096_;
        }

        // The stand-in draws no arms, so whether the hand swings shows nowhere.
        public void setSwingHand(boolean swingHand) {
        }
    }
}
