/*
 * Player command "HyClockMedium", with the alias "hyclockmedium", that switches the caller's clock
 * HUD to the MEDIUM style at its current position and saves that style for the current world.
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

public final class HyClockMediumCommand extends AbstractPlayerCommand {

    private final ClockHudPlugin plugin;

    public HyClockMediumCommand(ClockHudPlugin plugin) {
        super("HyClockMedium", "Use the medium HyClock style");
        this.plugin = plugin;
        // Ties the command to the Adventure game-mode permission group.
        setPermissionGroup(GameMode.Adventure);
        addAliases("hyclockmedium");
    }

    @Override
    protected void execute(CommandContext context, Store<EntityStore> store, Ref<EntityStore> ref, PlayerRef playerRef, World world) {
        Runnable job = () -> plugin.setHudStyle(playerRef, world, ClockHudStyle.MEDIUM);
        // The style change and save run on the world's thread: directly when already on it,
        // otherwise queued with execute.
        if (world.isInThread()) {
            job.run();
        } else {
            world.execute(job);
        }

        // Sent right away, without waiting for a queued job, and even when the player has no HUD
        // to change.
        context.sendMessage(Message.raw("HyClock adjusted to a good size i guess – Like a polished gem: subtle, but shiny."));
    }
}
