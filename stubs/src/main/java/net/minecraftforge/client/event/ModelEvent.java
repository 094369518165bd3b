// Stand-in for Forge's ModelEvent: the client's model events on the mod bus.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public abstract class ModelEvent extends Event {
    /** Models to load besides the blocks' and items' own. */
    public static class RegisterAdditional extends ModelEvent {
        /** The stand-in's model manager makes any model it is asked for, so nothing need be kept. */
        public void register(ResourceLocation model) {
        }
    }
}
