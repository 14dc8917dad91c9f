// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.server.core.universe;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.UUID;

/**
 * A connected player: its id, its entity and its client.
 */
public final class PlayerRef {

    private static final ComponentType<EntityStore, PlayerRef> COMPONENT_TYPE = new ComponentType<>();

    private final UUID uuid;
    private final Ref<EntityStore> reference;
    private final PlayerClient client;

    public PlayerRef(UUID uuid, Ref<EntityStore> reference, PlayerClient client) {
        this.uuid = uuid;
        this.reference = reference;
        this.client = client;
    }

    public static ComponentType<EntityStore, PlayerRef> getComponentType() {
        return COMPONENT_TYPE;
    }

    public UUID getUuid() {
        return uuid;
    }

    public Ref<EntityStore> getReference() {
        return reference;
    }

    public PlayerClient getClient() {
        return client;
    }
}
