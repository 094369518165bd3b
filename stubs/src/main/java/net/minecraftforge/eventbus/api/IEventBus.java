// Stand-in for Forge's IEventBus: listeners by method, by object or class, and posting.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> listener);

    void register(Object target);

    /** Returns whether the event ended up cancelled. */
    boolean post(Event event);
}
