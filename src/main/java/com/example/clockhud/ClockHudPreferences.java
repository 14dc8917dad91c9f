/*
 * Mutable per-player record of clock position and style. It is kept in the plugin's per-world
 * cache and written to the properties file. Neither field is ever null: the constructor
 * substitutes UP and NORMAL and both setters ignore null, so callers pass null to mean "leave
 * unchanged".
 */
package com.example.clockhud;

public final class ClockHudPreferences {
    private ClockHudPosition position;
    private ClockHudStyle style;

    public ClockHudPreferences(ClockHudPosition position, ClockHudStyle style) {
        this.position = position != null ? position : ClockHudPosition.UP;
        this.style = style != null ? style : ClockHudStyle.NORMAL;
    }

    public static ClockHudPreferences defaultPreferences() {
        return new ClockHudPreferences(ClockHudPosition.UP, ClockHudStyle.NORMAL);
    }

    public ClockHudPosition getPosition() {
        return position;
    }

    public void setPosition(ClockHudPosition position) {
        if (position != null) this.position = position;
    }

    public ClockHudStyle getStyle() {
        return style;
    }

    public void setStyle(ClockHudStyle style) {
        if (style != null) this.style = style;
    }
}
