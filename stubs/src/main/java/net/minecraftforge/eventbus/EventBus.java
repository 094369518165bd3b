// Stand-in for Forge's event bus: runs listeners by priority, then in the order they were added.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Unlike Forge, which resolves a lambda listener's event type when it is added, this stub learns
 * it while posting: a lambda whose own cast fails is marked as refusing that event class and
 * skipped after.
 */
public final class EventBus implements IEventBus {
    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call, Set<Class<?>> refused) {}

    private final List<Listener> listeners = new ArrayList<>();
    private final List<Object> registered = new ArrayList<>();

    @Override
    public <T extends Event> void addListener(Consumer<T> listener) {
        addListener(EventPriority.NORMAL, listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> listener) {
        // A lambda does not say its event type; it is learnt from the cast the lambda makes.
        listeners.add(new Listener(priority, false, null, (Consumer<Event>) listener, new HashSet<>()));
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        registered.add(target);
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != statics) continue;
            method.setAccessible(true);
            Object receiver = statics ? null : target;
            // Forge refuses a listener method that does not take exactly one event; here the first
            // parameter type is taken unchecked.
            listeners.add(new Listener(subscribe.priority(), subscribe.receiveCanceled(), method.getParameterTypes()[0], event -> {
                try {
                    method.invoke(receiver, event);
                } catch (IllegalAccessException exception) {
                    throw new IllegalStateException(exception);
                } catch (InvocationTargetException exception) {
                    if (exception.getCause() instanceof RuntimeException runtime) throw runtime;
                    throw new IllegalStateException(exception.getCause());
                }
            }, Set.of()));
        }
    }

    /** The objects and classes given to register, for the start's listing. */
    public List<Object> registered() {
        // Forge's EventBus has no such method.
        return registered;
    }

    @Override
    public boolean post(Event event) {
        List<Listener> ordered = new ArrayList<>(listeners);
        ordered.sort(Comparator.comparing(Listener::priority));
        for (Listener listener : ordered) {
            if (listener.type != null && !listener.type.isInstance(event)) continue;
            if (listener.refused.contains(event.getClass())) continue;
            if (event.isCanceled() && !listener.receiveCanceled) continue;
            if (listener.type != null) {
                listener.call.accept(event);
                continue;
            }
            try {
                listener.call.accept(event);
            } catch (ClassCastException exception) {
                // Thrown by the lambda's own cast, before its body ran: not its event type.
                if (exception.getStackTrace().length == 0 || !exception.getStackTrace()[0].getClassName().equals(EventBus.class.getName())) throw exception;
                listener.refused.add(event.getClass());
            }
        }
        return event.isCanceled();
    }
}
