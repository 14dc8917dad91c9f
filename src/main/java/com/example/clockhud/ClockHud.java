/*
 * Holds one player's clock HUD: the formatted time text, plus a position and a style that together
 * pick one of eight layout files. build lays out the chosen file and fills the #ClockHudText
 * label. setTime pushes only the new label text, while setPosition and setStyle append the layout
 * again and resend the text. The fields are volatile so that a write made on one thread is seen by
 * the others.
 */
package com.example.clockhud;

import com.hypixel.hytale.server.core.entity.entities.player.hud.CustomUIHud;
import com.hypixel.hytale.server.core.ui.builder.UICommandBuilder;
import com.hypixel.hytale.server.core.universe.PlayerRef;

/**
 * HUD element showing the current in-game time.
 */
public final class ClockHud extends CustomUIHud {

    /**
     * Last text sent to the client. It starts as "00:00" and every rebuild reuses it, so a layout
     * change keeps the time that is shown.
     */
    private volatile String currentTime = "00:00";

    /**
     * These defaults are kept when the three-argument constructor receives null for position or
     * style.
     */
    private volatile ClockHudPosition position = ClockHudPosition.UP;
    private volatile ClockHudStyle style = ClockHudStyle.NORMAL;

    public ClockHud(PlayerRef playerRef) {
        this(playerRef, ClockHudPosition.UP, ClockHudStyle.NORMAL);
    }

    public ClockHud(PlayerRef playerRef, ClockHudPosition position, ClockHudStyle style) {
        super(playerRef);
        if (position != null) this.position = position;
        if (style != null) this.style = style;
    }

    @Override
    protected void build(UICommandBuilder builder) {
        // The layout file must be appended before the label inside it can be set.
        builder.append(getUiPath());
        builder.set("#ClockHudText.Text", currentTime);
    }

    /**
     * Updates the clock text without re-creating the HUD.
     */
    public void setTime(String timeText) {
        // Equal text is skipped, so the once-per-second caller only sends an update when the text
        // changes; for example, "13:04" arriving twice in a row sends nothing.
        if (timeText == null || timeText.equals(currentTime)) return;
        currentTime = timeText;

        UICommandBuilder updateBuilder = new UICommandBuilder();
        updateBuilder.set("#ClockHudText.Text", currentTime);
        // Only a set command is sent, with no append, and update is given false, so only the label
        // value goes out.
        update(false, updateBuilder);
    }

    public void setPosition(ClockHudPosition newPosition) {
        // Null and same-value requests return early, so repeating a command sends no rebuild.
        if (newPosition == null || newPosition == position) return;
        position = newPosition;

        UICommandBuilder updateBuilder = new UICommandBuilder();
        updateBuilder.append(getUiPath());
        updateBuilder.set("#ClockHudText.Text", currentTime);
        // The layout is appended again because the file name depends on the position. The text is
        // resent so the new layout shows the current time, and unlike setTime, update is given
        // true.
        update(true, updateBuilder);
    }

    public void setStyle(ClockHudStyle newStyle) {
        if (newStyle == null || newStyle == style) return;
        style = newStyle;

        UICommandBuilder updateBuilder = new UICommandBuilder();
        updateBuilder.append(getUiPath());
        updateBuilder.set("#ClockHudText.Text", currentTime);
        update(true, updateBuilder);
    }

    private String getUiPath() {
        // Two positions times four styles give eight files; for example, DOWN with LARGE yields
        // "Hud/ClockHudDownLarge.ui" and UP with TINY yields "Hud/ClockHud.ui". Each switch covers
        // every style constant, so adding a style means adding a case to both.
        if (position == ClockHudPosition.DOWN) {
            return switch (style) {
                case TINY -> "Hud/ClockHudDown.ui";
                case NORMAL -> "Hud/ClockHudDownNormal.ui";
                case MEDIUM -> "Hud/ClockHudDownMedium.ui";
                case LARGE -> "Hud/ClockHudDownLarge.ui";
            };
        }

        return switch (style) {
            case TINY -> "Hud/ClockHud.ui";
            case NORMAL -> "Hud/ClockHudNormal.ui";
            case MEDIUM -> "Hud/ClockHudMedium.ui";
            case LARGE -> "Hud/ClockHudLarge.ui";
        };
    }
}
