// Stand-in for Forge's event bus: annotated and Consumer listeners, called by event type in order.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;

public class IEventBus {
    private record Listener(Class<?> type, Consumer<Event> call) {}
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method m : type.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics) continue;
            m.setAccessible(true);
            listeners.add(new Listener(m.getParameterTypes()[0], e -> invoke(m, statics ? null : target, e)));
        }
    }
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(new Listener(TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()), e -> listener.accept((T) e)));
    }
    /** Returns whether the event was cancelled. */
    public boolean post(Event event) {
        // Every matching listener runs in registration order, even after one cancels the event;
        // Forge's bus orders listeners by priority and by default skips the rest once an event is
        // cancelled.
        for (Listener l : listeners) if (l.type.isInstance(event)) l.call.accept(event);
        return event.isCanceled();
    }
    private static void invoke(Method m, Object target, Event e) {
        try { m.invoke(target, e); }
        catch (InvocationTargetException x) {
            if (x.getCause() instanceof RuntimeException r) throw r;
            if (x.getCause() instanceof Error er) throw er;
            throw new IllegalStateException(x.getCause());
        }
        catch (IllegalAccessException x) { throw new IllegalStateException(x); }
    }
}
