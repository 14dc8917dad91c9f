/*
 * Player command "HyClockDown", with the alias "hyclockdown", that switches the caller's clock HUD
 * to the DOWN layout and saves that choice for the current world.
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

public final class HyClockDownCommand extends AbstractPlayerCommand {

    private final ClockHudPlugin plugin;

    public HyClockDownCommand(ClockHudPlugin plugin) {
        super("HyClockDown", "Move the clock HUD down");
        this.plugin = plugin;
        // Ties the command to the Adventure game-mode permission group.
        setPermissionGroup(GameMode.Adventure);
        addAliases("hyclockdown");
    }

    @Override
    protected void execute(CommandContext context, Store<EntityStore> store, Ref<EntityStore> ref, PlayerRef playerRef, World world) {
        Runnable job = () -> plugin.setHudPosition(playerRef, world, ClockHudPosition.DOWN);
        // setHudPosition changes the HUD and the cached preferences, so it runs on the world's
        // thread: directly when already there, otherwise queued.
        if (world.isInThread()) {
            job.run();
        } else {
            world.execute(job);
        }

        // Sent at once, possibly before a queued job runs, and also when the player has no
        // registered HUD and nothing changes.
        context.sendMessage(Message.raw("Everything at a glance, hero of Orbis! The HyClock has been stowed away in your toolbar. No more excuses when a Trork takes you by surprise."));
    }
}
