// Stand-in for the Minecraft server: loads the plugin named in plugin.yml beside the BOSEconomy stand-in,
// then runs lines from standard input: "NAME /ah ARGS" (NAME CONSOLE for the console), "NAME hold TYPE AMOUNT", "NAME money AMOUNT", "NAME inv".
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import cosine.boseconomy.BOSEconomy;

public class Host {
	public static void main(String[] args) throws Exception {
		run(new File("plugins"), new Scanner(System.in), System.out);
	}

	public static void run(File plugins, Scanner in, PrintStream out) throws Exception {
		Map<String, Object> yml = new Yaml().load(Host.class.getResourceAsStream("/plugin.yml"));
		String usage = (String) ((Map<?, ?>) ((Map<?, ?>) yml.get("commands")).get("ah")).get("usage");
		Server server = new Server();
		server.getLogger().setUseParentHandlers(false);
		server.getLogger().addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println(record.getLevel() + ": " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		BOSEconomy eco = new BOSEconomy();
		PluginManager pm = server.getPluginManager();
		pm.plugins.put("BOSEconomy", eco);
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		// Bukkit's JavaPlugin receives server and data folder through its loader's initialisation;
		// this host assigns public fields directly.
		plugin.server = server;
		plugin.dataFolder = new File(plugins, (String) yml.get("name"));
		pm.enabled.add(plugin);
		CommandSender console = new CommandSender() {
			public String getName() {
				return "CONSOLE";
			}

			public void sendMessage(String message) {
				out.println("CONSOLE: " + message);
			}
		};
		plugin.onEnable();
		while (in.hasNextLine()) {
			String[] w = in.nextLine().trim().split("\\s+");
			if (w.length < 2) continue;
			Player player = server.players.computeIfAbsent(w[0], name -> new Player(name, out));
			CommandSender sender = w[0].equals("CONSOLE") ? console : player;
			switch (w[1]) {
			case "/ah" -> {
				if (!pm.enabled.contains(plugin)) out.println(w[0] + ": Auktion is disabled.");
				else if (!plugin.onCommand(sender, new Command("ah"), "ah", Arrays.copyOfRange(w, 2, w.length))) sender.sendMessage(usage);
			}
			case "hold" -> player.setItemInHand(new ItemStack(Integer.parseInt(w[2]), Integer.parseInt(w[3]), (short) 0));
			case "money" -> eco.addPlayerMoney(w[0], Integer.parseInt(w[2]), false);
			case "inv" -> out.println(w[0] + ": " + Arrays.stream(player.getInventory().slots).filter(Objects::nonNull).toList()
					+ " BOSEconomy " + eco.getPlayerMoney(w[0]));
			default -> out.println("Unknown line.");
			}
		}
		pm.disablePlugin(plugin);
	}
}
