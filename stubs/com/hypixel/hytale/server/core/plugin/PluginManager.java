// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.server.core.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads the plug-in that manifest.json on the classpath names and runs its lifecycle.
 */
public final class PluginManager {

    private static final Pattern TEXT_FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"");

    private PluginManager() {
    }

    public static JavaPlugin load() throws IOException, ReflectiveOperationException {
        Map<String, String> manifest = new HashMap<>();
        try (InputStream in = PluginManager.class.getResourceAsStream("/manifest.json")) {
            if (in == null) throw new IOException("manifest.json is not on the classpath");
            Matcher field = TEXT_FIELD.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (field.find()) manifest.put(field.group(1), field.group(2));
        }

        JavaPluginInit init = new JavaPluginInit(manifest.get("Group") + ":" + manifest.get("Name"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(manifest.get("Main"))
                .getConstructor(JavaPluginInit.class).newInstance(init);
        plugin.setup();
        plugin.start();
        return plugin;
    }

    public static void shutdown(JavaPlugin plugin) {
        plugin.shutdown();
    }
}
