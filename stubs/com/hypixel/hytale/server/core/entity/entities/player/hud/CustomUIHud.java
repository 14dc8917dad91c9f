// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.server.core.entity.entities.player.hud;

import com.hypixel.hytale.server.core.ui.builder.UICommandBuilder;
import com.hypixel.hytale.server.core.universe.PlayerRef;

/**
 * A HUD that a plug-in builds from UI documents and sends to the player's client.
 */
public abstract class CustomUIHud {

    private final PlayerRef playerRef;

    protected CustomUIHud(PlayerRef playerRef) {
        this.playerRef = playerRef;
    }

    protected abstract void build(UICommandBuilder builder);

    public void show() {
        UICommandBuilder builder = new UICommandBuilder();
        build(builder);
        update(true, builder);
    }

    /**
     * Sends the commands to the client; with clear, what the HUD showed before is removed first.
     */
    public void update(boolean clear, UICommandBuilder builder) {
        playerRef.getClient().receiveUi(clear, builder.getCommands());
    }
}
