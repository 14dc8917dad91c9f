// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.component;

/**
 * Key of a resource of type T that a {@link Store} holds.
 */
public final class ResourceType<ECS_TYPE, T> {
}
