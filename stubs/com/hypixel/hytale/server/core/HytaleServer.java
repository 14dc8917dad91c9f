// Stand-in of the Hytale server (no registry serves it): loads HyClock as the real server does, holds one
// world, and lets players join, type commands and leave. Not a game server: there is no network and no game.
package com.hypixel.hytale.server.core;

import com.hypixel.hytale.component.Holder;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.command.system.CommandManager;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.event.events.player.AddPlayerToWorldEvent;
import com.hypixel.hytale.server.core.event.events.player.PlayerDisconnectEvent;
import com.hypixel.hytale.server.core.modules.time.WorldTimeResource;
import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.PluginManager;
import com.hypixel.hytale.server.core.universe.PlayerClient;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The server: plug-in, world {@code default} and players. {@link #main} reads the steps from standard input.
 */
public final class HytaleServer {

    public static final ScheduledExecutorService SCHEDULED_EXECUTOR = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "HytaleServer scheduler");
        thread.setDaemon(true);
        return thread;
    });

    private final JavaPlugin plugin;
    private final World world;
    private final Map<String, PlayerRef> players = new ConcurrentHashMap<>();

    public HytaleServer(Path serverFolder) throws IOException, ReflectiveOperationException {
        plugin = PluginManager.load();
        world = new World("default", Files.createDirectories(serverFolder.resolve("universe/worlds/default")));
    }

    /**
     * A player joins the world; the same name is the same player (UUID) in every run.
     */
    public PlayerRef join(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        PlayerRef playerRef = new PlayerRef(uuid, new Ref<>(world.getEntityStore().getStore()), new PlayerClient(name));
        Holder<EntityStore> holder = new Holder<>();
        holder.addComponent(PlayerRef.getComponentType(), playerRef);
        holder.addComponent(Player.getComponentType(), new Player());
        players.put(name, playerRef);
        onWorldThread(() -> plugin.getEventRegistry().dispatch(new AddPlayerToWorldEvent(holder, world)));
        return playerRef;
    }

    public void command(String name, String commandLine) {
        PlayerRef playerRef = players.get(name);
        if (playerRef == null) {
            System.out.println("No player named " + name + " has joined.");
            return;
        }
        onWorldThread(() -> CommandManager.get().handleCommand(playerRef, commandLine));
    }

    /**
     * Sets the world's in-game time of day, given as HH:mm.
     */
    public void time(String timeOfDay) {
        LocalTime time = LocalTime.parse(timeOfDay);
        WorldTimeResource worldTime = world.getEntityStore().getStore().getResource(WorldTimeResource.getResourceType());
        onWorldThread(() -> worldTime.setGameDateTime(worldTime.getGameDateTime().with(time)));
    }

    public void leave(String name) {
        PlayerRef playerRef = players.remove(name);
        if (playerRef == null) return;
        onWorldThread(() -> {
            playerRef.getReference().invalidate();
            plugin.getEventRegistry().dispatch(new PlayerDisconnectEvent(playerRef));
        });
    }

    public void stop() {
        PluginManager.shutdown(plugin);
    }

    private void onWorldThread(Runnable step) {
        CompletableFuture.runAsync(step, world).join();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.out.println("usage: java -cp target/classes " + HytaleServer.class.getName() + " <server folder>");
            return;
        }
        HytaleServer server = new HytaleServer(Path.of(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            String[] words = line.trim().split("\\s+", 2);
            if (words.length < 2) continue;
            switch (words[0]) {
                case "join" -> server.join(words[1]);
                case "time" -> server.time(words[1]);
                case "leave" -> server.leave(words[1]);
                default -> server.command(words[0], words[1]);
            }
        }
        server.stop();
    }
}
