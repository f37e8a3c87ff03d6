// Stand-in for the Bukkit API: an operator holds every permission, others none.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender implements Entity {
	final String name;
	final boolean op;
	public Location location;

	public Player(String name, boolean op, Location location) {
		this.name = name;
		this.op = op;
		this.location = location;
	}
	public String getName() { return name; }
	public Location getLocation() { return location; }
	public World getWorld() { return location.getWorld(); }
	@Override
	public boolean hasPermission(String permission) { return op; }
	@Override
	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
	/**
	 * Returns nothing and prints the new place; Bukkit's teleport returns a boolean.
	 */
	public void teleport(Location to) {
		location = to;
		System.out.println(name + " is at " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ() + " " + to.getYaw() + " " + to.getPitch());
	}
}
