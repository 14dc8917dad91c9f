// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.server.core.ui.builder;

import java.util.ArrayList;
import java.util.List;

/**
 * UI commands for a player's client: append a document, set a property of an element by its #Id.
 */
public final class UICommandBuilder {

    private final List<String> commands = new ArrayList<>();

    public void append(String documentPath) {
        commands.add("append " + documentPath);
    }

    public void set(String selector, String value) {
        commands.add("set " + selector + " = " + value);
    }

    public List<String> getCommands() {
        return commands;
    }
}
