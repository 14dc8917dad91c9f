// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.server.core.modules.time;

import com.hypixel.hytale.component.ResourceType;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * A world's in-game date and time.
 */
public final class WorldTimeResource {

    private static final ResourceType<EntityStore, WorldTimeResource> RESOURCE_TYPE = new ResourceType<>();

    private volatile LocalDateTime gameDateTime = LocalDate.EPOCH.atStartOfDay();

    public static ResourceType<EntityStore, WorldTimeResource> getResourceType() {
        return RESOURCE_TYPE;
    }

    public LocalDateTime getGameDateTime() {
        return gameDateTime;
    }

    public void setGameDateTime(LocalDateTime gameDateTime) {
        this.gameDateTime = gameDateTime;
    }
}
