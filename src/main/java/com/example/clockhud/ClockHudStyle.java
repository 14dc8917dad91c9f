/*
 * Clock size choice; each constant maps to its own layout file for each position.
 */
package com.example.clockhud;

public enum ClockHudStyle {
    TINY,
    NORMAL,
    MEDIUM,
    LARGE
}
