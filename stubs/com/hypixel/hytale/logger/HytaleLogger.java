// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A plug-in's logger, written to java.util.logging.
 */
public final class HytaleLogger {

    private final Logger logger;

    public HytaleLogger(String name) {
        this.logger = Logger.getLogger(name);
    }

    public Api at(Level level) {
        return message -> logger.log(level, message);
    }

    public interface Api {
        void log(String message);
    }
}
