package org.bukkit;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for a Paper server and its plug-in manager (see README).
public class Server {
    public final World world = new World();
    public final Map<String, Player> players = new HashMap<>();
    public final Map<Method, Listener> handlers = new HashMap<>();
    public JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        var server = new Server();
        new Scanner(System.in).useDelimiter("\n").forEachRemaining(server::command);
        server.plugin.onDisable();
    }

    public Server() throws Exception {
        var description = new Properties();
        // Reads plugin.yml with Properties rather than a YAML parser, so only flat "key: value"
        // lines are understood.
        description.load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getProperty("main")).getConstructor().newInstance();
        plugin.server = this;
        plugin.onEnable();
    }

    public Server getPluginManager() {
        // Returns this server itself rather than a separate PluginManager.
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Ignores the plugin argument and keeps only public methods in an unordered map, whereas
        // Bukkit also takes non-public handlers, requires an enabled plugin and calls handlers by
        // priority.
        for (var method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    void callEvent(Object event) {
        handlers.forEach((method, listener) -> {
            try {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        });
    }

    public void command(String line) {
        var words = line.split(" ");
        try {
            if (words[0].equals("join")) {
                players.put(words[1], new Player(words[1], this));
            }
            var player = Objects.requireNonNull(players.get(words[1]));
            callEvent(switch (words[0]) {
                case "join" -> new PlayerJoinEvent(player);
                case "move" -> {
                    player.location = new Location(world, Double.parseDouble(words[2]),
                            Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                    yield new PlayerMoveEvent(player);
                }
                case "interact" -> new PlayerInteractEvent(player, Action.valueOf(words[2]));
                case "quit" -> {
                    players.remove(words[1]);
                    System.out.println(words[1] + " left");
                    yield new PlayerQuitEvent(player);
                }
                default -> throw new IllegalArgumentException();
            });
        } catch (RuntimeException e) {
            System.out.println("can't read: " + line);
        }
    }
}
