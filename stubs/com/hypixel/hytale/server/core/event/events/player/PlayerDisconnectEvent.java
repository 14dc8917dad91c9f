// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.server.core.event.events.player;

import com.hypixel.hytale.server.core.universe.PlayerRef;

/**
 * A player has left the server.
 */
public final class PlayerDisconnectEvent {

    private final PlayerRef playerRef;

    public PlayerDisconnectEvent(PlayerRef playerRef) {
        this.playerRef = playerRef;
    }

    public PlayerRef getPlayerRef() {
        return playerRef;
    }
}
