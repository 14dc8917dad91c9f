// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.server.core.entity.entities;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.server.core.entity.entities.player.hud.HudManager;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

/**
 * The player component of a player's entity.
 */
public final class Player {

    private static final ComponentType<EntityStore, Player> COMPONENT_TYPE = new ComponentType<>();

    private final HudManager hudManager = new HudManager();

    public static ComponentType<EntityStore, Player> getComponentType() {
        return COMPONENT_TYPE;
    }

    public HudManager getHudManager() {
        return hudManager;
    }
}
