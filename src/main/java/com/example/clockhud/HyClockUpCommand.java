/*
 * Moves the calling player's clock HUD to the UP position and confirms it with a chat message. The
 * plugin applies the change on the world's thread, so the command either runs the update directly
 * or queues it with the world.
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

public final class HyClockUpCommand extends AbstractPlayerCommand {
    private final ClockHudPlugin plugin;

    public HyClockUpCommand(ClockHudPlugin plugin) {
        super("HyClockUp", "Move the clock HUD up");
        this.plugin = plugin;
        setPermissionGroup(GameMode.Adventure);
        // The lowercase alias lets the command also be typed without the mixed-case spelling.
        addAliases("hyclockup");
    }

    @Override
    protected void execute(CommandContext context, Store<EntityStore> store, Ref<EntityStore> ref,
            PlayerRef playerRef, World world) {
        Runnable task = () -> plugin.setHudPosition(playerRef, world, ClockHudPosition.UP);
        // Already on the world's thread, the update runs at once; from any other thread it is
        // queued for the world to run.
        if (world.isInThread()) {
            task.run();
        } else {
            world.execute(task);
        }
        // This message is sent straight away, so when the update was queued the player may see it
        // before the HUD moves.
        context.sendMessage(Message.raw(
                "Keep your eyes peeled, adventurer! The HyClock has been placed directly below your compass. " +
                        "Now you'll never miss a sunset in Borea again."));
    }
}
