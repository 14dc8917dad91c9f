// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.server.core.plugin;

/**
 * What the server hands a plug-in it creates: its identifier, {@code Group:Name} from its manifest.
 */
public final class JavaPluginInit {

    private final String identifier;

    public JavaPluginInit(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
