// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.protocol;

public enum GameMode {
    Adventure
}
