/*
 * Feeds text commands to the stub Server, which loads and enables the plugin, then checks what
 * each player was shown and what the plugin logged. JUnit builds a new instance for each test, so
 * each test gets a fresh server and an empty log, and the constructor's filter copies each logged
 * message into log.
 */
package org.garnetix.d3craft;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MainTest {
    private final Server server = new Server();
    private final List<String> log = new ArrayList<>();

    public MainTest() throws Exception {
        // The filter returns the result of log.add, which is true, so records are still published
        // as well as collected.
        server.plugin.getLogger().setFilter(record -> log.add(record.getMessage()));
    }

    private Player run(String... lines) {
        List.of(lines).forEach(server::command);
        return server.players.get("alice");
    }

    @Test
    public void enable() {
        assertEquals(Main.class, server.plugin.getClass());
        assertEquals(4, server.handlers.size());
    }

    @Test
    public void welcome() {
        var seen = run("join alice").seen;
        assertEquals("got: Welcome to", seen.get(0));
        assertEquals("got: I'll give you the flag", seen.get(7));
    }

    @Test
    public void placement() {
        var alice = run("join alice");
        var at = alice.location;
        assertEquals(-60, at.y(), 0);
        // The expected horizontal distance from x=0, z=0 is 16, so x² + z² must equal 256 up to
        // rounding.
        assertEquals(16 * 16, at.x() * at.x() + at.z() * at.z(), 1e-9);
        assertEquals("looks at 0.5 -60.0 0.5 FEET", alice.seen.get(9));
        assertEquals(List.of("set player alice location to " + at, "set player alice look at flag"), log);
    }

    @Test
    public void holdStill() {
        var alice = run("join alice", "join bob", "join carol", "move alice 1 -60 1");
        var carol = server.players.get("carol");
        run("move carol 1 -60 1", "move alice 2 -60 2", "move bob 1 -60 1");
        // Alice's kick reason has a second line, and Player.kick also issues a quit command, so
        // each kicked player is gone from players.
        assertEquals("is kicked: Hold Still, HACKER!\nDon't MOVE", alice.seen.get(10));
        assertEquals("is kicked: HACKER!", carol.seen.get(10));
        assertEquals(Set.of("bob"), server.players.keySet());
    }

    @Test
    public void quitFreesTheTurn() {
        run("join alice", "join bob", "move bob 1 -60 1", "quit bob", "move alice 1 -60 1");
        assertEquals(Set.of("alice"), server.players.keySet());
    }

    @Test
    public void flag() {
        var seen = run("join alice", "join bob", "interact bob LEFT_CLICK_AIR", "move alice 0.9 -60 0.1",
                "interact alice RIGHT_CLICK_AIR", "interact alice LEFT_CLICK_AIR",
                "interact alice RIGHT_CLICK_AIR").seen;
        // Entries 0 to 9 come from joining, so after alice's move and clicks exactly one message
        // may follow.
        assertEquals(List.of("got: flag{This_is_a_test_flag}"), seen.subList(10, seen.size()));
        // Each join logs two lines, as placement shows, so after alice and bob join only the flag
        // line may follow.
        assertEquals(List.of("player alice get flag!"), log.subList(4, log.size()));
    }
}
