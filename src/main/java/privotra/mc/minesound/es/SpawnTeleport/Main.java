/*
 * Provides spawn and per-player home teleports for a Bukkit server, keeping every location in the
 * plugin config. The command handler writes locations under "Spawn" and "Homes.<name>" and reads
 * them back to teleport. Join and void-damage listeners reuse the stored spawn, each gated by a
 * boolean flag that onEnable adds to the config when it is absent. Join teleports go through
 * Teleport, which repeats the move on a scheduled task.
 */
package privotra.mc.minesound.es.SpawnTeleport;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener{

	/**
	 * Registers this object as the listener for its own event handlers, then adds a default of
	 * true for each flag whose key has no value, so a flag already set to false is left as it is.
	 */
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage("§ePlugin de §aSpawnTeleport §ecreado por §bexampledev §2activado");
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		if(getConfig().getString("Config.TeleportOnJoin") == null){getConfig().set("Config.TeleportOnJoin", true);saveConfig();}
		if(getConfig().getString("Config.TeleportOnVoid") == null){getConfig().set("Config.TeleportOnVoid", true);saveConfig();}
	}
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§ePlugin de §aSpawnTeleport §ecreado por §bexampledev §4desactivado");
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("§4This command is for players only!");
			return true;
		} else {
			Player p = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("spawnteleport")) {
				if (!p.hasPermission("spawnteleport.maincommand")) {
					p.sendMessage("§4No permissions!");
					return true;
				}
				if (args.length == 0) {
					p.sendMessage("§b----- §3§lSpawnTeleport §b-----");
					p.sendMessage("§a/spawnteleport setspawn §6- §eset global spawn");
					p.sendMessage("§a/spawnteleport spawn §6- §eteleport to globalspawn");
					p.sendMessage("§a/spawnteleport sethome §6- §eset home location");
					p.sendMessage("§a/spawnteleport home §6- §eteleport to home location");
					p.sendMessage("§b--------------------------");
					return true;
				}
				if (args[0].equalsIgnoreCase("setspawn")) {
					if (!p.hasPermission("spawnteleport.setspawn")) {
						p.sendMessage("§4No permissions!");
						return true;
					}
					// Stores the exact double coordinates and float angles of the player's current
					// position. saveConfig writes them to disk at once, so they survive a restart.
					getConfig().set("Spawn.world", p.getLocation().getWorld().getName());
					getConfig().set("Spawn.x", p.getLocation().getX());
					getConfig().set("Spawn.y", p.getLocation().getY());
					getConfig().set("Spawn.z", p.getLocation().getZ());
					getConfig().set("Spawn.yaw", p.getLocation().getYaw());
					getConfig().set("Spawn.pitch", p.getLocation().getPitch());
					saveConfig();
					p.sendMessage("§aSpawn set!");
					return true;
				}
				if (args[0].equalsIgnoreCase("spawn")) {
					if (!p.hasPermission("spawnteleport.spawn")) {
						p.sendMessage("§4No permissions!");
						return true;
					}
					// The Spawn section exists only after setspawn has run, so its absence means
					// no spawn is stored yet.
					if (getConfig().getConfigurationSection("Spawn") == null) {
						p.sendMessage("§cFirst set spawn!");
						return true;
					}
					World w = Bukkit.getServer().getWorld(getConfig().getString("Spawn.world"));
					// getInt reads the stored doubles back as whole numbers, so a saved x of 12.7
					// comes back as 12 and the player lands on the block coordinate rather than
					// the exact saved point.
					int x = getConfig().getInt("Spawn.x");
					int y = getConfig().getInt("Spawn.y");
					int z = getConfig().getInt("Spawn.z");
					int yaw = getConfig().getInt("Spawn.yaw");
					int pitch = getConfig().getInt("Spawn.pitch");
					p.teleport(new Location(w, x, y, z, yaw, pitch));
					p.sendMessage("§6Teleported to spawn!");
					return true;
				}
				if (args[0].equalsIgnoreCase("sethome")) {
					if (!p.hasPermission("spawnteleport.sethome")) {
						p.sendMessage("§4No permissions!");
						return true;
					}
					// Homes are keyed by player name, so each name has one home and a second
					// sethome overwrites the first.
					getConfig().set("Homes." + p.getName() + ".world", p.getWorld().getName());
					getConfig().set("Homes." + p.getName() + ".x", p.getLocation().getX());
					getConfig().set("Homes." + p.getName() + ".y", p.getLocation().getY());
					getConfig().set("Homes." + p.getName() + ".z", p.getLocation().getZ());
					getConfig().set("Homes." + p.getName() + ".yaw", p.getLocation().getYaw());
					getConfig().set("Homes." + p.getName() + ".pitch", p.getLocation().getPitch());
					saveConfig();
					p.sendMessage("§aHome seted!");
					return true;
				}
				if (args[0].equalsIgnoreCase("home")) {
					if (!p.hasPermission("spawnteleport.home")) {
						p.sendMessage("§4No permissions!");
						return true;
					}
					if (getConfig().getConfigurationSection("Homes." + p.getName()) == null) {
						p.sendMessage("§cFirst set home!");
						return true;
					}
					World w = Bukkit.getServer().getWorld(getConfig().getString("Homes." + p.getName() + ".world"));
					int x = getConfig().getInt("Homes." + p.getName() + ".x");
					int y = getConfig().getInt("Homes." + p.getName() + ".y");
					int z = getConfig().getInt("Homes." + p.getName() + ".z");
					int yaw = getConfig().getInt("Homes." + p.getName() + ".yaw");
					int pitch = getConfig().getInt("Homes." + p.getName() + ".pitch");
					p.teleport(new Location(w, x, y, z, yaw, pitch));
					p.sendMessage("§6Teleported to home!");
					return true;
				}
				if (args[0].equalsIgnoreCase("warp")) {
				}
				if (args[0].equalsIgnoreCase("setwarp")) {
				}
				// Any first argument that no branch above returned for ends up here.
				p.sendMessage("§cInvalid argument!");
				return true;
			}
			// A command name other than spawnteleport is accepted with no output.
			return true;
		}
	}
	@EventHandler
	public void alEntrar(PlayerJoinEvent event) {
		if(getConfig().getBoolean("Config.TeleportOnJoin") == true) {
			Teleport(event.getPlayer());
		}
	}
	@EventHandler
	public void alCaerAlVacio(EntityDamageEvent event) {
		if(!(event.getEntity() instanceof Player)) {return;}
		final Player p = (Player) event.getEntity();
		if(getConfig().getBoolean("Config.TeleportOnVoid") == true && event.getCause() == EntityDamageEvent.DamageCause.VOID && getConfig().getConfigurationSection("Spawn") != null) {
			event.setCancelled(true);
			World w = Bukkit.getServer().getWorld(getConfig().getString("Spawn.world"));
			int x = getConfig().getInt("Spawn.x");
			int y = getConfig().getInt("Spawn.y");
			int z = getConfig().getInt("Spawn.z");
			int yaw = getConfig().getInt("Spawn.yaw");
			int pitch = getConfig().getInt("Spawn.pitch");
			p.teleport(new Location(w, x, y, z, yaw, pitch));
		}
	}
	/**
	 * With no spawn set, nobody is moved, and players with the setspawn permission get the
	 * reminder five times.
	 */
	public void Teleport(Player p) {
		if(getConfig().getConfigurationSection("Spawn") == null) { 
			if(p.hasPermission("spawnteleport.setspawn")) {
				for(int i=0; i<5; i++) {
					p.sendMessage("§cPlease, use /spawnteleport setspawn to set spawn location");
				}
			}
			return; 
		}
		World w = Bukkit.getServer().getWorld(getConfig().getString("Spawn.world"));
		int x = getConfig().getInt("Spawn.x");
		int y = getConfig().getInt("Spawn.y");
		int z = getConfig().getInt("Spawn.z");
		int yaw = getConfig().getInt("Spawn.yaw");
		int pitch = getConfig().getInt("Spawn.pitch");
		// Re-teleport every tick for 10 ticks after joining
		new BukkitRunnable() {
			// time starts at 10 and is decreased before the check, so run executes with time going
			// from 9 down to 0. That gives ten teleports, the first at once (delay 0) and the rest
			// one per tick (period 1), before cancel stops the task.
			int time = 10;
			@Override
			public void run() {
				time--;
				p.teleport(new Location(w, x, y, z, yaw, pitch));
				if(time == 0) {
					cancel();
				}
			}
		}.runTaskTimer(this, 0, 1);
	}
}
