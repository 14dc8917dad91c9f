// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.server.core.command.system.basecommands;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.protocol.GameMode;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A command that a player types, run with the player's entity and world.
 */
public abstract class AbstractPlayerCommand {

    private final String name;
    private final List<String> aliases = new ArrayList<>();

    protected AbstractPlayerCommand(String name, String description) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    /**
     * Every player of the stand-in host is in adventure mode, so any group lets them run the command.
     */
    protected void setPermissionGroup(GameMode gameMode) {
    }

    protected void addAliases(String... names) {
        aliases.addAll(Arrays.asList(names));
    }

    protected abstract void execute(CommandContext context, Store<EntityStore> store, Ref<EntityStore> ref,
            PlayerRef playerRef, World world);

    public final void run(CommandContext context, PlayerRef playerRef) {
        Ref<EntityStore> ref = playerRef.getReference();
        Store<EntityStore> store = ref.getStore();
        execute(context, store, ref, playerRef, store.getExternalData().getWorld());
    }
}
