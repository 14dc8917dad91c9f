// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.server.core;

/**
 * A chat message.
 */
public final class Message {

    private final String rawText;

    private Message(String rawText) {
        this.rawText = rawText;
    }

    public static Message raw(String text) {
        return new Message(text);
    }

    public String getRawText() {
        return rawText;
    }
}
