/*
 * Places each joining player on a random point of a circle around the world origin, facing the
 * origin block, and sends them a flag message if they left-click air while standing in that block.
 * The join handler greets and teleports the player. The move handler uses the shared currentPlayer
 * field to allow only one player's first movement and to kick on every later one. The quit handler
 * clears that field so another player can take the slot.
 */
package org.garnetix.d3craft;

import io.papermc.paper.entity.LookAnchor;

import java.util.Random;

import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

import static java.lang.Math.sqrt;
import static net.kyori.adventure.text.Component.text;
import static net.kyori.adventure.text.format.NamedTextColor.BLUE;
import static net.kyori.adventure.text.format.NamedTextColor.DARK_PURPLE;
import static net.kyori.adventure.text.format.NamedTextColor.GREEN;
import static net.kyori.adventure.text.format.NamedTextColor.LIGHT_PURPLE;
import static net.kyori.adventure.text.format.NamedTextColor.RED;
import static net.kyori.adventure.text.format.NamedTextColor.YELLOW;

public final class Main extends JavaPlugin implements Listener {
    /**
     * Horizontal distance in blocks from the origin at which players are placed; HORIZON is the Y
     * coordinate used for both the spawn point and the look target.
     */
    public static final double RADIUS = 16;
    public static final double HORIZON = -60;
    private static final Random random = new Random();
    private static final String flag = "flag{This_is_a_test_flag}";
    /**
     * Player whose first move was accepted, or null when no one holds the slot; compared by
     * reference in the handlers.
     */
    private Player currentPlayer = null;

    @Override
    public void onEnable() {
        // Registers this plugin as its own listener; without it none of the @EventHandler methods
        // run.
        getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public void onDisable() {
    }

    /**
     * Pick a random position on the circle of RADIUS around the origin, at HORIZON height
     */
    @Contract("_ -> new")
    private @NotNull Location randomPosition(World world) {
        var x = random.nextDouble(RADIUS);
        // Choosing x first and solving for z keeps the point exactly on the circle, e.g. x = 9.6
        // gives z = sqrt(256 - 92.16) = 12.8.
        var z = sqrt(RADIUS * RADIUS - x * x);
        // Independent sign flips let the point fall in any of the four quadrants, since x and z
        // start non-negative.
        x *= random.nextBoolean() ? 1 : -1;
        z *= random.nextBoolean() ? 1 : -1;
        return new Location(world, x, HORIZON, z);
    }

    public void sendHello(@NotNull Player p) {
        p.sendMessage("Welcome to");
        p.sendMessage(text(" ____ ", RED)
                .append(text("___  ", TextColor.color(0xFFA500)))
                .append(text("___ ", YELLOW))
                .append(text("____   ", GREEN))
                .append(text("_ _   ", TextColor.color(0x00FFFF)))
                .append(text("___ ", BLUE))
                .append(text("___ ", DARK_PURPLE)));
        p.sendMessage(text("(   _  ", RED)
                .append(text("(__ )", TextColor.color(0xFFA500)))
                .append(text("/ __", YELLOW))
                .append(text("|  __ \\ ", GREEN))
                .append(text("/__\\ ", TextColor.color(0x00FFFF)))
                .append(text("(___|", BLUE))
                .append(text("_   _)", DARK_PURPLE)));
        p.sendMessage(text(" ) (_)  ", RED)
                .append(text("|_  ", TextColor.color(0xFFA500)))
                .append(text("( (__ ", YELLOW))
                .append(text(")     /", GREEN))
                .append(text("/(__)\\ ", TextColor.color(0x00FFFF)))
                .append(text(")__)  ", BLUE))
                .append(text(") (", DARK_PURPLE)));
        p.sendMessage(text("(____", RED)
                .append(text("(___/", TextColor.color(0xFFA500)))
                .append(text("\\___", YELLOW))
                .append(text("|_)\\_", GREEN))
                .append(text("|__) (__", TextColor.color(0x00FFFF)))
                .append(text("|__)  ", BLUE))
                .append(text("(__)", DARK_PURPLE)));
        p.sendMessage(text("Did you see the ").append(text("light", LIGHT_PURPLE)).append(text(" over there?")));
        p.sendMessage(text("Go there and ").append(text("wave your hand.").decoration(TextDecoration.ITALIC, true)));
        p.sendMessage(text("I'll give you the ").append(text("flag").decoration(TextDecoration.BOLD, true)));
    }

    /**
     * Teleports first and then sets the view, so the facing is computed from the new position.
     */
    void preparePlayerLocation(@NotNull Player player) {
        // make a random position
        var p = randomPosition(player.getWorld());
        // let the player to that position
        player.teleport(p);
        getLogger().info("set player " + player.getName() + " location to " + p);
        // let the player to look at the flag
        player.lookAt(0.5, HORIZON, 0.5, LookAnchor.FEET);
        getLogger().info("set player " + player.getName() + " look at flag");
    }

    boolean checkLocation(@NotNull Location location) {
        // block coordinates
        var x = location.getBlockX();
        var z = location.getBlockZ();
        // getBlockX and getBlockZ floor the coordinates, so only positions with 0 <= x < 1 and 0
        // <= z < 1 pass; x = -0.3 gives block -1 and fails.
        return x == 0 && z == 0;
    }

    @EventHandler
    public void onPlayerJoin(@NotNull PlayerJoinEvent event) {
        var player = event.getPlayer();
        sendHello(player);
        preparePlayerLocation(player);
    }

    @EventHandler
    public void onPlayerMove(@NotNull PlayerMoveEvent event) {
        // kick
        var player = event.getPlayer();
        // The first move by anyone while the slot is empty claims it. A later move by that same
        // player kicks them, and a move by anyone else while the slot is held also kicks.
        if (player == currentPlayer) {
            player.kick(text("Hold Still, HACKER!\nDon't MOVE"));
        } else if (currentPlayer == null) {
            currentPlayer = player; // first come, first serve
        } else {
            player.kick(text("HACKER!"));
        }
    }

    @EventHandler
    public void onPlayerQuit(@NotNull PlayerQuitEvent event) {
        // Frees the slot only if the leaving player is the tracked one; other players leaving
        // leave it unchanged.
        if (event.getPlayer() == currentPlayer) {
            currentPlayer = null;
        }
    }

    @EventHandler
    public void onPlayerInteract(@NotNull PlayerInteractEvent event) {
        var player = event.getPlayer();
        var action = event.getAction();
        // Both conditions must hold at the moment of the click: a left click on air, not on a
        // block, and a position inside the origin block.
        if (action == Action.LEFT_CLICK_AIR && checkLocation(player.getLocation())) {
            getLogger().info("player " + player.getName() + " get flag!");
            player.sendMessage(flag);
        }
    }
}
