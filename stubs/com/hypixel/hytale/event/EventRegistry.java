// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * A plug-in's event handlers, called for each event of their class that the server dispatches.
 */
public final class EventRegistry {

    private final Map<Class<?>, List<Consumer<Object>>> handlers = new ConcurrentHashMap<>();

    public <E> void registerGlobal(Class<E> eventClass, Consumer<E> handler) {
        handlers.computeIfAbsent(eventClass, key -> new CopyOnWriteArrayList<>())
                .add(event -> handler.accept(eventClass.cast(event)));
    }

    public void dispatch(Object event) {
        handlers.getOrDefault(event.getClass(), List.of()).forEach(handler -> handler.accept(event));
    }
}
