package org.bukkit.event.player;

import org.bukkit.entity.Player;

// Stand-in for the Paper API.
public record PlayerQuitEvent(Player getPlayer) {
}
