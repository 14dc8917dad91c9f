// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.component;

/**
 * Reference to an entity in a store; no longer valid once the entity is removed.
 */
public final class Ref<ECS_TYPE> {

    private final Store<ECS_TYPE> store;
    private volatile boolean valid = true;

    public Ref(Store<ECS_TYPE> store) {
        this.store = store;
    }

    public Store<ECS_TYPE> getStore() {
        return store;
    }

    public boolean isValid() {
        return valid;
    }

    public void invalidate() {
        valid = false;
    }
}
