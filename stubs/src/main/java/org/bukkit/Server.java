// Stand-in for the game server: loads the plug-in that plugin.yml names, then plays typed lines
// (join NAME [PERMISSION ...], quit NAME, NAME /LABEL [ARGS ...], /LABEL [ARGS ...], stop) to it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	private Player player(String name, List<String> permissions) {
		List<String> held = permissions.stream().map(String::toLowerCase).collect(Collectors.toList());
		return new Player() {
			public String getName() {
				return name;
			}

			public boolean hasPermission(String permission) {
				return held.contains(permission.toLowerCase());
			}

			public void sendMessage(String message) {
				System.out.println("[" + name + "] " + message);
			}
		};
	}

	private Player online(String name) {
		// A name that never joined gets a fresh player with no permissions here, so quit events
		// and commands still run for it; a real server only has players who are online.
		return players.getOrDefault(name, player(name, List.of()));
	}

	private void dispatch(CommandSender sender, List<String> words) {
		String label = words.get(0).substring(1);
		PluginCommand command = getPluginCommand(label);
		if (command == null) {
			System.out.println("Unknown command: /" + label);
		} else {
			command.execute(sender, label, words.subList(1, words.size()).toArray(new String[0]));
		}
	}

	private static void print(String message) {
		if (message != null && !message.isEmpty()) {
			System.out.println(message);
		}
	}

	public static void run(BufferedReader in) throws Exception {
		Server server = new Server();
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(server, description);
		description.getCommands().forEach((name, info) -> {
			PluginCommand command = new PluginCommand();
			server.commands.put(name.toLowerCase(), command);
			for (Object alias : (List<?>) info.getOrDefault("aliases", List.of())) {
				server.commands.put(alias.toString().toLowerCase(), command);
			}
		});
		plugin.onEnable();
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			List<String> words = Arrays.asList(line.trim().split("\\s+"));
			String first = words.get(0);
			if (first.startsWith("/")) {
				// The console here is a lambda that prints replies with no name prefix and has no
				// permissions; Bukkit's console sender is a full CommandSender with permissions.
				server.dispatch(System.out::println, words);
			} else if (words.size() < 2) {
				System.out.println("Unknown line: " + line);
			} else if (first.equals("join")) {
				Player p = server.player(words.get(1), words.subList(2, words.size()));
				server.players.put(p.getName(), p);
				PlayerJoinEvent e = new PlayerJoinEvent(p, p.getName() + " joined the game");
				server.pluginManager.callEvent(e);
				print(e.getJoinMessage());
			} else if (first.equals("quit")) {
				Player p = server.online(words.get(1));
				server.players.remove(p.getName());
				PlayerQuitEvent e = new PlayerQuitEvent(p, p.getName() + " left the game");
				server.pluginManager.callEvent(e);
				print(e.getQuitMessage());
			} else {
				server.dispatch(server.online(first), words.subList(1, words.size()));
			}
		}
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		run(new BufferedReader(new InputStreamReader(System.in)));
	}
}
