// Stand-in for the BOSEconomy plugin: players' money, kept in memory.
package cosine.boseconomy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BOSEconomy extends JavaPlugin {
	private final Map<String, Integer> money = new HashMap<>();

	public int getPlayerMoney(String name) {
		return money.getOrDefault(name, 0);
	}

	/** Every player of this host counts as online. */
	public boolean addPlayerMoney(String name, int amount, boolean mustBeOnline) {
		money.merge(name, amount, Integer::sum);
		return true;
	}
}
