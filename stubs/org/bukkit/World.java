package org.bukkit;

// Stand-in for the Paper API: the server's one world.
public class World {
}
