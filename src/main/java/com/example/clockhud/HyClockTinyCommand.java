/*
 * Player command "HyClockTiny", with the alias "hyclocktiny", that switches the caller's clock HUD
 * to the TINY style at its current position and saves that style for the current world.
 */
package com.example.clockhud;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.protocol.GameMode;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.command.system.basecommands.AbstractPlayerCommand;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public final class HyClockTinyCommand extends AbstractPlayerCommand {

    private final ClockHudPlugin plugin;

    public HyClockTinyCommand(ClockHudPlugin plugin) {
        super("HyClockTiny", "Use the tiny HyClock style");
        this.plugin = plugin;
        // Ties the command to the Adventure game-mode permission group.
        setPermissionGroup(GameMode.Adventure);
        addAliases("hyclocktiny");
    }

    @Override
    protected void execute(CommandContext context, Store<EntityStore> store, Ref<EntityStore> ref, PlayerRef playerRef, World world) {
        Runnable job = () -> plugin.setHudStyle(playerRef, world, ClockHudStyle.TINY);
        // The style change and save run on the world's thread: directly when already on it,
        // otherwise queued with execute.
        if (world.isInThread()) {
            job.run();
        } else {
            world.execute(job);
        }

        // Sent right away, without waiting for a queued job, and even when the player has no HUD
        // to change.
        context.sendMessage(Message.raw("A tiny spell of clarity! HyClock itsy bitsy tiny now — its the little things in life that matter."));
    }
}
