package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

// Stand-in for the Paper API.
public record PlayerInteractEvent(Player getPlayer, Action getAction) {
}
