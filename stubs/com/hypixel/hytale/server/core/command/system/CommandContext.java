// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.server.core.command.system;

import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.universe.PlayerRef;

/**
 * The player who typed a command; what the command answers goes to that player's chat.
 */
public final class CommandContext {

    private final PlayerRef sender;

    public CommandContext(PlayerRef sender) {
        this.sender = sender;
    }

    public void sendMessage(Message message) {
        sender.getClient().receive("chat: " + message.getRawText());
    }
}
