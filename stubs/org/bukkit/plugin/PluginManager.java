// Stand-in for Bukkit's PluginManager: installed plugins by name and the set of enabled ones.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.Listener;

public class PluginManager {
	public final Map<String, Plugin> plugins = new HashMap<>();
	public final Set<Plugin> enabled = new HashSet<>();

	/** This host fires no events, so a listener has nothing to be called for. */
	public void registerEvents(Listener listener, Plugin plugin) {
	}

	public void disablePlugin(Plugin plugin) {
		if (enabled.remove(plugin)) plugin.onDisable();
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}
}
