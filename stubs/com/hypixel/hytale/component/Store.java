// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A world's entity store: its owner (the external data) and its resources.
 */
public final class Store<ECS_TYPE> {

    private final ECS_TYPE externalData;
    private final Map<ResourceType<ECS_TYPE, ?>, Object> resources = new ConcurrentHashMap<>();

    public Store(ECS_TYPE externalData) {
        this.externalData = externalData;
    }

    public ECS_TYPE getExternalData() {
        return externalData;
    }

    public <T> void addResource(ResourceType<ECS_TYPE, T> type, T resource) {
        resources.put(type, resource);
    }

    @SuppressWarnings("unchecked")
    public <T> T getResource(ResourceType<ECS_TYPE, T> type) {
        return (T) resources.get(type);
    }
}
