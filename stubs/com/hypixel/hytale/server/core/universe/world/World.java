// Stand-in of the Hytale server API (no registry serves it): only what HyClock and the stand-in host call.
package com.hypixel.hytale.server.core.universe.world;

import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.nio.file.Path;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A world with its save folder, its entity store, and a thread of its own that runs its tasks.
 */
public final class World implements Executor {

    private final String name;
    private final Path savePath;
    private final EntityStore entityStore = new EntityStore(this);
    private final ExecutorService tasks;
    private volatile Thread thread;

    public World(String name, Path savePath) {
        this.name = name;
        this.savePath = savePath;
        this.tasks = Executors.newSingleThreadExecutor(task -> {
            thread = new Thread(task, "WorldThread - " + name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public String getName() {
        return name;
    }

    public Path getSavePath() {
        return savePath;
    }

    public EntityStore getEntityStore() {
        return entityStore;
    }

    public boolean isInThread() {
        return Thread.currentThread() == thread;
    }

    @Override
    public void execute(Runnable task) {
        tasks.execute(task);
    }
}
