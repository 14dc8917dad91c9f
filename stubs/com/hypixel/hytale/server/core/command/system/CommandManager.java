// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.server.core.command.system;

import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.command.system.basecommands.AbstractPlayerCommand;
import com.hypixel.hytale.server.core.universe.PlayerRef;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's commands, found by name or alias, case-insensitively.
 */
public final class CommandManager {

    private static final CommandManager INSTANCE = new CommandManager();

    private final Map<String, AbstractPlayerCommand> commands = new ConcurrentHashMap<>();

    public static CommandManager get() {
        return INSTANCE;
    }

    public void register(AbstractPlayerCommand command) {
        commands.put(command.getName().toLowerCase(Locale.ROOT), command);
        for (String alias : command.getAliases()) {
            commands.put(alias.toLowerCase(Locale.ROOT), command);
        }
    }

    /**
     * Runs a line that a player typed, such as {@code /hyclockup}.
     */
    public void handleCommand(PlayerRef playerRef, String commandLine) {
        String name = commandLine.trim().replaceFirst("^/", "").split("\\s+")[0];
        CommandContext context = new CommandContext(playerRef);
        AbstractPlayerCommand command = commands.get(name.toLowerCase(Locale.ROOT));
        if (command == null) {
            context.sendMessage(Message.raw("Unknown command: " + name));
            return;
        }
        command.run(context, playerRef);
    }
}
