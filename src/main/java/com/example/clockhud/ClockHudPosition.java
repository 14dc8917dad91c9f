/*
 * Vertical placement of the clock HUD; it selects which family of layout files ClockHud loads.
 */
package com.example.clockhud;

public enum ClockHudPosition {
    UP,
    DOWN
}
