// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.server.core.universe;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A player's game client: prints and keeps each line it receives, loads each appended UI document
 * from the classpath under Common/UI/Custom/, and receives an error line when a document is missing
 * or a set names an #Id that no document appended since the last clear declares.
 */
public final class PlayerClient {

    private static final Pattern DECLARED_ID = Pattern.compile("#(\\w+)\\s*\\{");
    private static final Pattern SET_ID = Pattern.compile("^set #(\\w+)");

    private final String name;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final Set<String> declaredIds = new HashSet<>();

    public PlayerClient(String name) {
        this.name = name;
    }

    public List<String> getReceived() {
        return received;
    }

    public void receive(String line) {
        received.add(line);
        System.out.println(name + ": " + line);
    }

    public synchronized void receiveUi(boolean clear, List<String> commands) {
        if (clear) {
            declaredIds.clear();
            receive("clear");
        }
        for (String command : commands) {
            receive(command);
            if (command.startsWith("append ")) {
                load(command.substring("append ".length()));
                continue;
            }
            Matcher set = SET_ID.matcher(command);
            if (set.find() && !declaredIds.contains(set.group(1))) {
                receive("error: no appended document declares #" + set.group(1));
            }
        }
    }

    private void load(String documentPath) {
        try (InputStream in = PlayerClient.class.getResourceAsStream("/Common/UI/Custom/" + documentPath)) {
            if (in == null) {
                receive("error: document not found: " + documentPath);
                return;
            }
            Matcher id = DECLARED_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (id.find()) declaredIds.add(id.group(1));
        } catch (IOException e) {
            receive("error: document unreadable: " + documentPath);
        }
    }
}
