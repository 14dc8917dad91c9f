// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.server.core.universe.world.storage;

import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.modules.time.WorldTimeResource;
import com.hypixel.hytale.server.core.universe.world.World;

/**
 * A world's entities: the store, whose external data this is, holding the world's time.
 */
public final class EntityStore {

    private final World world;
    private final Store<EntityStore> store = new Store<>(this);

    public EntityStore(World world) {
        this.world = world;
        store.addResource(WorldTimeResource.getResourceType(), new WorldTimeResource());
    }

    public World getWorld() {
        return world;
    }

    public Store<EntityStore> getStore() {
        return store;
    }
}
