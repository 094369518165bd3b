// The host's client side: the client events of the mod's start, and drawing a frame.
package standin;

import net.minecraftforge.eventbus.EventBus;

final class Client {
    private Client() {
    }

    /** Client registration events posted on the mod bus after client setup: renderers and the like. */
    static void setup(EventBus modBus) {
    }
}
