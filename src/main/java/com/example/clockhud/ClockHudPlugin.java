/*
 * Gives each player a clock HUD and keeps it in step with their world's in-game time. When a
 * player is added to a world, a ClockHud is built from the preferences saved for that world and
 * stored in huds, keyed by PlayerRef; on disconnect it is removed. A once-per-second scheduled
 * task walks huds and hands each time read to the owning world's thread. The commands call
 * setHudPosition or setHudStyle, which change the HUD and write the choice into a properties file
 * under the world save, cached per file path in preferencesByWorld.
 */
package com.example.clockhud;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.HytaleServer;
import com.hypixel.hytale.server.core.command.system.CommandManager;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.entity.entities.player.hud.HudManager;
import com.hypixel.hytale.server.core.event.events.player.AddPlayerToWorldEvent;
import com.hypixel.hytale.server.core.event.events.player.PlayerDisconnectEvent;
import com.hypixel.hytale.server.core.modules.time.WorldTimeResource;
import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.annotation.Nonnull;

/**
 * Adds an in-game clock HUD.
 */
public final class ClockHudPlugin extends JavaPlugin {

    /**
     * Formats the time of day as 24-hour hours and minutes, for example 07:05 or 19:30. Seconds
     * are dropped, so the text changes at most once per in-game minute.
     */
    private static final DateTimeFormatter TIME_FMT = DateTimeFormatter.ofPattern("HH:mm");
    /**
     * File name placed under <save>/mods/<modDirName>/ in each world save.
     */
    private static final String POSITIONS_FILE = "clockhud-positions.properties";
    /**
     * Last fallback saves root. It is used only when neither environment variable gives an
     * existing directory and this directory exists.
     */
    private static final String DEFAULT_SAVES_ROOT = "C:\\GAMING\\Hypixel Studios\\Hytale\\UserData\\Saves";

    /**
     * A concurrent map, because the scheduler thread iterates it while event handlers add and
     * remove entries.
     */
    private final Map<PlayerRef, ClockHud> huds = new ConcurrentHashMap<>();
    /**
     * Cache of loaded preferences per resolved file path. Loading and saving both go through it,
     * so a saved choice is seen on a later join without rereading the file.
     */
    private final Map<Path, Map<UUID, ClockHudPreferences>> preferencesByWorld = new ConcurrentHashMap<>();
    /**
     * Kept so that shutdown can cancel the repeating task.
     */
    private ScheduledFuture<?> updaterTask;

    /**
     * Subfolder name under mods; setup replaces it with the plugin identifier when one is
     * available.
     */
    private String modDirName = "HyClock";

    public ClockHudPlugin(@Nonnull JavaPluginInit init) {
        super(init);
    }

    @Override
    protected void setup() {
        // The handlers are registered globally, so players added to any world get a HUD.
        getEventRegistry().registerGlobal(AddPlayerToWorldEvent.class, this::onPlayerAddedToWorld);
        getEventRegistry().registerGlobal(PlayerDisconnectEvent.class, this::onDisconnect);

        CommandManager.get().register(new HyClockUpCommand(this));
        CommandManager.get().register(new HyClockDownCommand(this));
        CommandManager.get().register(new HyClockNormalCommand(this));
        CommandManager.get().register(new HyClockMediumCommand(this));
        CommandManager.get().register(new HyClockLargeCommand(this));
        CommandManager.get().register(new HyClockTinyCommand(this));

        String identifier = getIdentifier() != null ? getIdentifier().toString() : null;
        if (identifier != null && !identifier.isBlank()) {
            // Colons become underscores to form a folder name; for example, an identifier
            // "Group:HyClock" becomes "Group_HyClock".
            modDirName = identifier.replace(':', '_');
        }
    }

    @Override
    protected void start() {
        // Run on the server scheduler thread, but restrict world/store mutation to each world's thread.
        updaterTask = HytaleServer.SCHEDULED_EXECUTOR.scheduleAtFixedRate(this::updateAll, 0, 1, TimeUnit.SECONDS);
    }

    @Override
    protected void shutdown() {
        // Passing false lets an update pass that is already running finish instead of interrupting
        // it.
        if (updaterTask != null) updaterTask.cancel(false);
        huds.clear();
    }

    private void onPlayerAddedToWorld(AddPlayerToWorldEvent event) {
        PlayerRef playerRef = event.getHolder().getComponent(PlayerRef.getComponentType());
        // Holders without a PlayerRef or a Player component are ignored, so no HUD is made for
        // them.
        if (playerRef == null) return;

        Player playerComponent = event.getHolder().getComponent(Player.getComponentType());
        if (playerComponent == null) return;

        World world = event.getWorld();
        HudManager hudManager = playerComponent.getHudManager();
        // Falls back to UP and NORMAL when the player has no saved entry for this world.
        ClockHudPreferences savedPreferences = getSavedPreferences(world, playerRef.getUuid());
        ClockHud hud = new ClockHud(playerRef, savedPreferences.getPosition(), savedPreferences.getStyle());
        hudManager.setCustomHud(playerRef, hud);
        // Once it is in huds, the HUD receives the time from updateAll every second.
        huds.put(playerRef, hud);
    }

    private void onDisconnect(PlayerDisconnectEvent event) {
        PlayerRef playerRef = event.getPlayerRef();
        // Only the live HUD is dropped; the cached preferences stay for the next join.
        huds.remove(playerRef);
    }

    /**
     * Runs on the scheduler thread once per second. A player is skipped on a given pass unless
     * their entity reference is valid and the store, its external data and the world are all
     * non-null.
     */
    private void updateAll() {
        for (var entry : huds.entrySet()) {
            PlayerRef playerRef = entry.getKey();
            ClockHud hud = entry.getValue();

            Ref<EntityStore> ref = playerRef.getReference();
            if (ref == null || !ref.isValid()) continue;

            Store<EntityStore> store = ref.getStore();
            if (store == null) continue;

            EntityStore entityStore = store.getExternalData();
            if (entityStore == null) continue;

            World world = entityStore.getWorld();
            if (world == null) continue;

            // The store is captured here, but the resource read in readIngameTime happens inside
            // the job, on the world's thread.
            Runnable job = () -> hud.setTime(readIngameTime(store));

            // Ensure per-world store access happens on that world's thread.
            if (world.isInThread()) {
                job.run();
            } else {
                world.execute(job);
            }
        }
    }

    /**
     * Returns "00:00" when the world has no time resource or no date-time, which matches the HUD's
     * starting text. Otherwise only the time of day is formatted; for example, 14:07:53 becomes
     * "14:07".
     */
    private static String readIngameTime(Store<EntityStore> store) {
        WorldTimeResource wtr = store.getResource(WorldTimeResource.getResourceType());
        if (wtr == null) return "00:00";

        LocalDateTime gameTime = wtr.getGameDateTime();
        if (gameTime == null) return "00:00";

        return TIME_FMT.format(gameTime.toLocalTime());
    }

    /**
     * Entry point for the position commands. It does nothing, and saves nothing, when the player
     * has no HUD. Passing null for style keeps the saved style.
     */
    void setHudPosition(PlayerRef playerRef, World world, ClockHudPosition position) {
        ClockHud hud = huds.get(playerRef);
        if (hud == null) return;
        hud.setPosition(position);
        savePreferences(world, playerRef.getUuid(), position, null);
    }

    /**
     * Same pattern as setHudPosition; passing null for position keeps the saved position.
     */
    void setHudStyle(PlayerRef playerRef, World world, ClockHudStyle style) {
        ClockHud hud = huds.get(playerRef);
        if (hud == null) return;
        hud.setStyle(style);
        savePreferences(world, playerRef.getUuid(), null, style);
    }

    private ClockHudPreferences getSavedPreferences(World world, UUID uuid) {
        // A null world or UUID returns the defaults without touching the disk or the cache.
        if (world == null || uuid == null) return ClockHudPreferences.defaultPreferences();
        // getOrDefault does not store the default, so a player gets a cached entry only after a
        // file entry exists or a command saves one.
        return loadPreferencesForWorld(world).getOrDefault(uuid, ClockHudPreferences.defaultPreferences());
    }

    private Map<UUID, ClockHudPreferences> loadPreferencesForWorld(World world) {
        Path filePath = getPositionsFilePath(world);
        // When no path can be resolved, an empty map is returned and nothing is cached.
        if (filePath == null) {
            return new ConcurrentHashMap<>();
        }

        // Cache loaded preferences per file path.
        return preferencesByWorld.computeIfAbsent(filePath, this::loadPreferences);
    }

    /**
     * Reads three key shapes: "<uuid>.position", "<uuid>.style", and a bare "<uuid>" whose value
     * is a position. Each key creates or updates one ClockHudPreferences, so a UUID with only a
     * style entry keeps the position UP.
     */
    private Map<UUID, ClockHudPreferences> loadPreferences(Path filePath) {
        Map<UUID, ClockHudPreferences> preferences = new ConcurrentHashMap<>();
        // A missing file yields an empty map, which the caller then caches.
        if (!Files.exists(filePath)) return preferences;

        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(filePath)) {
            properties.load(in);
        } catch (IOException e) {
            getLogger().at(Level.WARNING).log("Failed to load HyClock positions file.");
            // On a read failure an empty map is returned, and computeIfAbsent caches it for this
            // path.
            return preferences;
        }

        for (String key : properties.stringPropertyNames()) {
            String value = properties.getProperty(key);
            if (value == null) continue;
            try {
                if (key.endsWith(".position")) {
                    // The suffix is stripped to get the UUID text. An invalid UUID or an unknown
                    // enum name throws IllegalArgumentException, which skips only that entry;
                    // valueOf is case-sensitive, so "down" is rejected.
                    UUID uuid = UUID.fromString(key.substring(0, key.length() - ".position".length()));
                    ClockHudPreferences prefs = preferences.computeIfAbsent(uuid, id -> ClockHudPreferences.defaultPreferences());
                    prefs.setPosition(ClockHudPosition.valueOf(value));
                } else if (key.endsWith(".style")) {
                    UUID uuid = UUID.fromString(key.substring(0, key.length() - ".style".length()));
                    ClockHudPreferences prefs = preferences.computeIfAbsent(uuid, id -> ClockHudPreferences.defaultPreferences());
                    prefs.setStyle(ClockHudStyle.valueOf(value));
                } else {
                    // Plain entries of the form uuid=POSITION
                    UUID uuid = UUID.fromString(key);
                    ClockHudPreferences prefs = preferences.computeIfAbsent(uuid, id -> ClockHudPreferences.defaultPreferences());
                    prefs.setPosition(ClockHudPosition.valueOf(value));
                }
            } catch (IllegalArgumentException ignored) {
                // Ignore malformed entries.
            }
        }

        return preferences;
    }

    /**
     * Updates the cached entry for this player and then rewrites the whole file from a copy of the
     * cache, so every cached player's choices for that path are written each time. A null position
     * or style keeps the current value.
     */
    private void savePreferences(World world, UUID uuid, ClockHudPosition position, ClockHudStyle style) {
        Path filePath = getPositionsFilePath(world);
        if (filePath == null) {
            getLogger().at(Level.WARNING).log("HyClock save path is unavailable; position not persisted.");
            return;
        }

        // Uses the cached map for this path, or a new empty one if none is cached yet.
        Map<UUID, ClockHudPreferences> preferences = preferencesByWorld.computeIfAbsent(filePath, key -> new ConcurrentHashMap<>());
        ClockHudPreferences prefs = preferences.computeIfAbsent(uuid, id -> ClockHudPreferences.defaultPreferences());
        if (position != null) prefs.setPosition(position);
        if (style != null) prefs.setStyle(style);

        // A copy is passed so the file is written from a fixed set of entries while the cache may
        // change.
        savePreferences(filePath, new ConcurrentHashMap<>(preferences));
    }

    private void savePreferences(Path filePath, Map<UUID, ClockHudPreferences> snapshot) {
        Properties properties = new Properties();
        for (var entry : snapshot.entrySet()) {
            String uuid = entry.getKey().toString();
            ClockHudPreferences prefs = entry.getValue();
            // Both keys are written for every player, so a file saved once no longer holds the
            // bare-UUID form.
            properties.setProperty(uuid + ".position", prefs.getPosition().name());
            properties.setProperty(uuid + ".style", prefs.getStyle().name());
        }

        try {
            // Creates <save>/mods/<modDirName> first. If this or the write fails, the failure is
            // logged and the change stays only in memory.
            Files.createDirectories(filePath.getParent());
            try (OutputStream out = Files.newOutputStream(filePath)) {
                properties.store(out, "HyClock HUD positions");
            }
        } catch (IOException e) {
            getLogger().at(Level.WARNING).log("Failed to save HyClock positions file.");
        }
    }

    private Path getPositionsFilePath(World world) {
        Path worldPath = resolveWorldSavePath(world);
        if (worldPath == null) return null;
        // For example, the save root /saves/MyWorld with the default folder name gives
        // /saves/MyWorld/mods/HyClock/clockhud-positions.properties.
        return worldPath.resolve("mods").resolve(modDirName).resolve(POSITIONS_FILE);
    }

    /**
     * Tries the world's reported save path first, lifting it to the save root when it sits in
     * universe/worlds. Next it tries <saves root>/<world name>, then the reported path even if it
     * is not a directory. It returns null only when the world reports no path and the second step
     * finds nothing.
     */
    private Path resolveWorldSavePath(World world) {
        Path worldPath = world.getSavePath();
        if (worldPath != null) {
            Path absolute = worldPath.toAbsolutePath().normalize();
            if (Files.isDirectory(absolute)) {
                // Normalize to the save root when World reports a worlds folder.
                Path worldsDir = absolute.getParent();
                // For example, /saves/MyWorld/universe/worlds/default becomes /saves/MyWorld,
                // provided that folder exists. Folder names are matched case-insensitively.
                if (worldsDir != null && "worlds".equalsIgnoreCase(worldsDir.getFileName().toString())) {
                    Path universeDir = worldsDir.getParent();
                    if (universeDir != null && "universe".equalsIgnoreCase(universeDir.getFileName().toString())) {
                        Path saveRoot = universeDir.getParent();
                        if (saveRoot != null && Files.isDirectory(saveRoot)) {
                            return saveRoot;
                        }
                    }
                }
                // Any other existing directory is used as it is.
                return absolute;
            }
        }

        String worldName = world.getName();
        if (worldName != null && !worldName.isBlank()) {
            Path envRoot = getSavesRootFromEnv();
            if (envRoot != null) {
                Path candidate = envRoot.resolve(worldName);
                if (Files.isDirectory(candidate)) return candidate;
            }
        }

        // As a last resort, returns the reported path even though it was not an existing
        // directory.
        return worldPath != null ? worldPath.toAbsolutePath().normalize() : null;
    }

    /**
     * Checks HYTALE_SAVES_PATH, then HYTALE_USERDATA_PATH/Saves, then the fixed default. The first
     * one that is an existing directory wins; otherwise it returns null.
     */
    private Path getSavesRootFromEnv() {
        String savesRoot = System.getenv("HYTALE_SAVES_PATH");
        if (savesRoot != null && !savesRoot.isBlank()) {
            Path path = Paths.get(savesRoot);
            if (Files.isDirectory(path)) return path;
        }

        String userDataRoot = System.getenv("HYTALE_USERDATA_PATH");
        if (userDataRoot != null && !userDataRoot.isBlank()) {
            Path path = Paths.get(userDataRoot).resolve("Saves");
            if (Files.isDirectory(path)) return path;
        }

        Path defaultRoot = Paths.get(DEFAULT_SAVES_ROOT);
        if (Files.isDirectory(defaultRoot)) return defaultRoot;

        return null;
    }

}
