package org.bukkit.entity;

import io.papermc.paper.entity.LookAnchor;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;

// Stand-in for the Paper API: a player, who prints and keeps what is done to them.
public class Player {
    public final List<String> seen = new ArrayList<>();
    public Location location;
    private final String name;
    private final Server server;

    public Player(String name, Server server) {
        this.name = name;
        this.server = server;
    }

    public String getName() {
        return name;
    }

    public World getWorld() {
        return server.world;
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
        // Sets the location without firing a teleport event, unlike Paper.
        print("teleported to " + location);
    }

    public void lookAt(double x, double y, double z, LookAnchor anchor) {
        // Only records the call; the player's facing is not changed.
        print("looks at " + x + " " + y + " " + z + " " + anchor);
    }

    public void sendMessage(String message) {
        print("got: " + message);
    }

    public void sendMessage(Component message) {
        sendMessage(PlainTextComponentSerializer.plainText().serialize(message));
    }

    public void kick(Component reason) {
        print("is kicked: " + PlainTextComponentSerializer.plainText().serialize(reason));
        server.command("quit " + name);
    }

    private void print(String line) {
        seen.add(line);
        System.out.println(name + " " + line);
    }
}
