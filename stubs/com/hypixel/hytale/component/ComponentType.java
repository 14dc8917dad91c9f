// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.component;

/**
 * Key of a component of type T that a {@link Holder} holds.
 */
public final class ComponentType<ECS_TYPE, T> {
}
