/*
 * Runs the plug-in end to end on the stub server, feeding it console-style lines and checking the
 * captured output and the data.yml on disk. Each test starts with a fresh temporary plugins
 * folder. Calling start again inside a test restarts the server over the same folder.
 */
package aid.me.ops;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class PluginTest {
    @TempDir Path plugins;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;
    Path data;

    @BeforeEach
    void start() throws Exception {
        server = new Server(plugins.toFile(), new PrintStream(out, true));
        // The plug-in is loaded from the build output, so the main classes and plugin.yml must be
        // compiled before these tests run.
        server.load(new File("target/classes"));
        data = plugins.resolve("OPS/data.yml");
    }

    String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) server.run(line);
        return out.toString();
    }

    @Test
    void startWritesDefaultsOnceAndOpsListsSubCommands() throws Exception {
        assertEquals("enabled: true\nchanges_weather: true\nsleep_duration: 100\n", Files.readString(data));
        Files.writeString(data, "x: 1\n");
        // A restart over the same folder must keep the edited file rather than write the defaults
        // again.
        start();
        assertEquals("x: 1\n", Files.readString(data));
        assertTrue(run("ops").contains("\n/ops set duration <duration>"));
    }

    @Test
    void reloadReadsHandEditOrIsRefused() throws Exception {
        Files.writeString(data, "sleep_duration: 7\n");
        assertTrue(run("ops reload").endsWith("OPS successfully reloaded!\n"));
        assertTrue(run("ops set duration").contains("7"));
        assertTrue(run("as alice ops reload").contains("You don't have permission"));
    }

    @Test
    void setSavesEachSetting() throws Exception {
        run("ops set enabled false", "ops set weather false", "ops set duration 40");
        assertEquals("enabled: false\nchanges_weather: false\nsleep_duration: 40\n", Files.readString(data));
    }

    @Test
    void badInputSavesNothing() throws Exception {
        Files.writeString(data, "x: 1\n");
        assertTrue(run("ops set duration abc").endsWith("Invalid duration!\n"));
        // Splitting on the message gives one more piece than there are matches, so a count of 3
        // means each of the three lines was refused.
        assertEquals(3, run("ops foo", "ops set", "ops set colour").split("Invalid command.").length - 1);
        run("ops set enabled TRUE");
        assertEquals("x: 1\n", Files.readString(data));
    }

    @Test
    void oneSleeperSkipsTheNightAndASecondIsRefused() throws Exception {
        // The stub allows sleep only from time 13000. The storm lets the test check that skipping
        // the night also clears the weather.
        assertTrue(run("time 13000", "storm", "bed alice", "bed bob").endsWith("Someone is already asleep.\n"));
        assertFalse(server.player("bob").isSleeping());
        // Running 99 ticks and then 1 checks that the skip fires exactly at 100, the default
        // sleep_duration.
        run("tick 99");
        assertTrue(run("tick 1").endsWith("alice slept!\n"));
        assertEquals("time 0, storm false, thunder false\n", run("world"));
    }

    @Test
    void durationIsCappedAndWeatherAndMessageFollowData() throws Exception {
        // Without a changes_weather key the stub reads false, so the storm must survive. A
        // duration of 300 is over the cap, and the message key replaces the usual announcement.
        Files.writeString(data, "enabled: true\nsleep_duration: 300\nmessage: Hi\n");
        run("ops reload", "time 13000", "storm");
        assertTrue(run("bed alice").contains("longer than 100 ticks"));
        assertEquals("[alice] Hi\n[console] Hi\ntime 0, storm true, thunder true\n", run("tick 100", "world"));
    }

    @Test
    void leavingOrDisabledOrDaytimeSkipsNothing() throws Exception {
        // Three attempts fail here: alice leaves before the delay ends, bob tries in daytime, and
        // carol sleeps after the plug-in is disabled. The stub world clock never moves, so 13000
        // means no skip happened.
        run("time 13000", "bed alice", "leave alice", "time 1000", "bed bob", "ops set enabled false", "time 13000", "bed carol", "tick 200");
        assertEquals("time 13000, storm false, thunder false\n", run("world"));
    }
}
