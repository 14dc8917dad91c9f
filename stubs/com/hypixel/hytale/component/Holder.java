// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.component;

import java.util.HashMap;
import java.util.Map;

/**
 * The components of an entity that is being added to a world.
 */
public final class Holder<ECS_TYPE> {

    private final Map<ComponentType<ECS_TYPE, ?>, Object> components = new HashMap<>();

    public <T> void addComponent(ComponentType<ECS_TYPE, T> type, T component) {
        components.put(type, component);
    }

    @SuppressWarnings("unchecked")
    public <T> T getComponent(ComponentType<ECS_TYPE, T> type) {
        return (T) components.get(type);
    }
}
