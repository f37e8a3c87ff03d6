// Stand-in for a Minecraft server: main runs the plugin on console lines (README.md).
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final PluginManager pluginManager = new PluginManager();
	final Map<String, World> worlds = new HashMap<>();
	final CommandSender console = new CommandSender();

	public PluginManager getPluginManager() { return pluginManager; }
	public World getWorld(String name) { return worlds.get(name); }
	public CommandSender getConsoleSender() { return console; }

	public static void main(String[] args) throws Exception {
		Server server = Bukkit.server = new Server();
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<String, Player> players = new HashMap<>();
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File("plugins", (String) description.get("name"));
		plugin.onEnable();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] words = in.nextLine().split(" ");
			switch (words[0]) {
				case "join" -> {
					Player player = new Player(words[1], words.length > 2 && words[2].equals("op"), new Location(server.world("world"), 0, 64, 0, 0, 0));
					players.put(words[1], player);
					server.pluginManager.callEvent(new PlayerJoinEvent(player));
				}
				case "move" -> players.get(words[1]).location = new Location(server.world(words[2]), Double.parseDouble(words[3]),
						Double.parseDouble(words[4]), Double.parseDouble(words[5]), Float.parseFloat(words[6]), Float.parseFloat(words[7]));
				case "damage" -> {
					EntityDamageEvent event = new EntityDamageEvent(players.get(words[1]), EntityDamageEvent.DamageCause.valueOf(words[2]));
					server.pluginManager.callEvent(event);
					// Damage is never applied to the player; an event that is not cancelled only
					// prints a line.
					if (!event.isCancelled()) {
						System.out.println(words[1] + " took " + words[2] + " damage");
					}
				}
				case "tick" -> {
					for (int i = Integer.parseInt(words[1]); i > 0; i--) {
						BukkitRunnable.tick();
					}
				}
				default -> {
					int at = words[0].startsWith("/") ? 0 : 1;
					String label = words[at].substring(1);
					if (((Map<?, ?>) description.get("commands")).containsKey(label)) {
						// The onCommand result is dropped, whereas Bukkit sends the command's
						// usage when it is false.
						plugin.onCommand(at == 0 ? server.console : players.get(words[0]), new Command(label), label, Arrays.copyOfRange(words, at + 1, words.length));
					} else {
						System.out.println("Unknown command.");
					}
				}
			}
		}
		plugin.onDisable();
	}
	/**
	 * Unknown names make a new world here; Bukkit's getWorld gives null.
	 */
	World world(String name) { return worlds.computeIfAbsent(name, World::new); }
}
