// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.server.core.entity.entities.player.hud;

import com.hypixel.hytale.server.core.universe.PlayerRef;

/**
 * Shows a player's custom HUD.
 */
public final class HudManager {

    public void setCustomHud(PlayerRef playerRef, CustomUIHud hud) {
        hud.show();
    }
}
