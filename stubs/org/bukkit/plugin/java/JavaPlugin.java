package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;

// Stand-in for the Paper API.
public abstract class JavaPlugin {
    public Server server;

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        // A JDK logger named by class, unlike Bukkit's plugin logger.
        return Logger.getLogger(getClass().getName());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
