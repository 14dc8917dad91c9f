/*
 * Tests HyClock end to end by starting HytaleServer on a fresh JUnit temporary folder before each
 * test and stopping it afterwards. Each test joins players, sends commands or in-game times
 * through the server, then reads back the lines the player's client recorded: a clear, an appended
 * HUD document and a set of #ClockHudText. Saved choices are checked in the properties file the
 * plugin writes under that folder. Time changes are awaited by polling rather than checked right
 * after time().
 */
package com.example.clockhud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hypixel.hytale.server.core.HytaleServer;
import com.hypixel.hytale.server.core.universe.PlayerClient;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives HyClock through the stand-in server as it loads it from manifest.json.
 */
final class ClockHudPluginTest {

    /**
     * Relative to the save root; keys take the form "<uuid>.position" and "<uuid>.style", with
     * enum names such as DOWN or LARGE as values.
     */
    private static final String PREFERENCES_FILE = "mods/com.example_HyClock/clockhud-positions.properties";

    /**
     * JUnit gives each test its own folder, so saved preferences never carry over from one test to
     * another.
     */
    @TempDir
    Path saveRoot;

    private HytaleServer server;

    @BeforeEach
    void startServer() throws Exception {
        server = new HytaleServer(saveRoot);
    }

    @AfterEach
    void stopServer() {
        // Tests that already called stop are stopped again here; after a restart this stops the
        // second server.
        server.stop();
    }

    @Test
    void joiningPlayerGetsDefaultClockAndShutdownStopsUpdates() throws Exception {
        PlayerClient alice = server.join("Alice").getClient();
        // The default is up and normal, and the world clock starts at midnight, so the first text
        // is 00:00.
        assertEquals(List.of("clear", "append Hud/ClockHudNormal.ui", "set #ClockHudText.Text = 00:00"),
                alice.getReceived());

        server.stop();
        server.time("06:30");
        // Gives any update still running time to send 06:30 before the check.
        Thread.sleep(1500);
        assertFalse(alice.getReceived().contains("set #ClockHudText.Text = 06:30"));
    }

    @Test
    void clockFollowsInGameTime() throws Exception {
        PlayerClient alice = server.join("Alice").getClient();
        server.time("06:30");
        // 06:30 is expected to arrive within about five seconds, without another call.
        awaitLine(alice, "set #ClockHudText.Text = 06:30");
    }

    @Test
    void moveCommandsRebuildHudAnswerAndSave() throws Exception {
        PlayerClient alice = server.join("Alice").getClient();
        server.command("Alice", "/hyclockdown");
        // Entries 0 to 2 are the HUD from joining, so the rebuild made by the command fills
        // entries 3 to 5.
        assertEquals(List.of("clear", "append Hud/ClockHudDownNormal.ui", "set #ClockHudText.Text = 00:00"),
                alice.getReceived().subList(3, 6));
        // The chat reply comes after the rebuilt HUD.
        assertTrue(lastLine(alice).startsWith("chat: Everything at a glance"));
        assertEquals("DOWN", savedPreferences().getProperty(uuid("Alice") + ".position"));

        // Mixed case works because command names are looked up case-insensitively.
        server.command("Alice", "/HyClockUp");
        assertTrue(alice.getReceived().contains("append Hud/ClockHudNormal.ui"));
        assertTrue(lastLine(alice).startsWith("chat: Keep your eyes peeled"));
        assertEquals("UP", savedPreferences().getProperty(uuid("Alice") + ".position"));
    }

    @Test
    void styleCommandResizesAnswersAndSaves() throws Exception {
        PlayerClient alice = server.join("Alice").getClient();
        server.command("Alice", "/HyClockLarge");
        // Entry 3 is the clear that starts the rebuild, so entry 4 is its document.
        assertEquals("append Hud/ClockHudLarge.ui", alice.getReceived().get(4));
        assertTrue(lastLine(alice).startsWith("chat: Your HyClock just leveled up!"));
        assertEquals("LARGE", savedPreferences().getProperty(uuid("Alice") + ".style"));
    }

    @Test
    void savedChoicesApplyAfterRestart() throws Exception {
        // The same name gives the same UUID, so the second server finds Alice's saved entries.
        server.join("Alice");
        server.command("Alice", "/hyclockdown");
        server.command("Alice", "/hyclocktiny");
        server.stop();

        server = new HytaleServer(saveRoot);
        // Entry 0 is the clear, so the saved down and tiny choice must decide the first appended
        // document.
        assertEquals("append Hud/ClockHudDown.ui", server.join("Alice").getClient().getReceived().get(1));
    }

    @Test
    void disconnectedPlayerIsNoLongerUpdated() throws Exception {
        PlayerClient alice = server.join("Alice").getClient();
        PlayerClient bob = server.join("Bob").getClient();
        server.leave("Bob");
        server.time("07:45");
        awaitLine(alice, "set #ClockHudText.Text = 07:45");
        assertFalse(bob.getReceived().contains("set #ClockHudText.Text = 07:45"));
    }

    @Test
    void oldLinesAreReadAndMalformedLinesSkipped() throws Exception {
        Path file = saveRoot.resolve(PREFERENCES_FILE);
        Files.createDirectories(file.getParent());
        // This file is written after the plugin has started, so the test expects preferences to be
        // read when a player joins.
        Files.writeString(file, String.join("\n",
                uuid("Alice") + "=DOWN",
                "not-a-uuid.position=DOWN",
                uuid("Bob") + ".style=HUGE",
                uuid("Bob") + ".position=DOWN",
                uuid("Carol") + ".style=LARGE"));

        // A bare "<uuid>=DOWN" line is read as a position.
        assertEquals("append Hud/ClockHudDownNormal.ui", server.join("Alice").getClient().getReceived().get(1));
        // The unknown style HUGE falls back to normal while DOWN still applies.
        assertEquals("append Hud/ClockHudDownNormal.ui", server.join("Bob").getClient().getReceived().get(1));
        // With only a style saved, the position stays up.
        assertEquals("append Hud/ClockHudLarge.ui", server.join("Carol").getClient().getReceived().get(1));
    }

    @Test
    void everyPositionAndStyleOpensItsDocument() {
        PlayerClient alice = server.join("Alice").getClient();
        for (String position : List.of("/HyClockUp", "/HyClockDown")) {
            server.command("Alice", position);
            for (String style : List.of("/HyClockTiny", "/HyClockNormal", "/HyClockMedium", "/HyClockLarge")) {
                server.command("Alice", style);
            }
        }

        Set<String> appended = alice.getReceived().stream()
                .filter(line -> line.startsWith("append ")).collect(Collectors.toSet());
        // Two positions times four styles give eight different documents. The append from joining
        // repeats up and normal, so the count is still eight.
        assertEquals(8, appended.size());
        // An error line means a document is missing or does not declare #ClockHudText.
        assertFalse(alice.getReceived().stream().anyMatch(line -> line.startsWith("error")), alice.getReceived()::toString);
    }

    private static String uuid(String name) {
        // Derived as HytaleServer.join derives it, so the keys match what the plugin saves.
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static String lastLine(PlayerClient client) {
        return client.getReceived().get(client.getReceived().size() - 1);
    }

    private Properties savedPreferences() throws Exception {
        Properties properties = new Properties();
        // Throws if the plugin has not yet written the file.
        try (InputStream in = Files.newInputStream(saveRoot.resolve(PREFERENCES_FILE))) {
            properties.load(in);
        }
        return properties;
    }

    private static void awaitLine(PlayerClient client, String line) throws InterruptedException {
        // Up to 50 polls 100 ms apart, about five seconds in all.
        for (int i = 0; i < 50 && !client.getReceived().contains(line); i++) {
            Thread.sleep(100);
        }
        // On failure, the message lists everything the client received.
        assertTrue(client.getReceived().contains(line), client.getReceived()::toString);
    }
}
