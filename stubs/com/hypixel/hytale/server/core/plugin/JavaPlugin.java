// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.server.core.plugin;

import com.hypixel.hytale.event.EventRegistry;
import com.hypixel.hytale.logger.HytaleLogger;

/**
 * Base of a plug-in: the server calls setup, then start, and shutdown when it stops.
 */
public abstract class JavaPlugin {

    private final String identifier;
    private final EventRegistry eventRegistry = new EventRegistry();
    private final HytaleLogger logger;

    protected JavaPlugin(JavaPluginInit init) {
        this.identifier = init.getIdentifier();
        this.logger = new HytaleLogger(identifier);
    }

    protected void setup() {
    }

    protected void start() {
    }

    protected void shutdown() {
    }

    public EventRegistry getEventRegistry() {
        return eventRegistry;
    }

    public String getIdentifier() {
        return identifier;
    }

    public HytaleLogger getLogger() {
        return logger;
    }
}
