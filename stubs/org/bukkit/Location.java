package org.bukkit;

// Stand-in for the Paper API.
public record Location(World world, double x, double y, double z) {
    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    @Override
    public String toString() {
        // Bukkit prints Location{world=…}; this stub prints only (x, y, z).
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
