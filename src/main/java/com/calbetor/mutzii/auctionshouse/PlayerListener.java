/*
 * Declares no event handlers and only holds the plugin it was given.
 */
package com.calbetor.mutzii.auctionshouse;

import org.bukkit.event.Listener;

public class PlayerListener implements Listener {

	public final Auktion plugin;

	public PlayerListener(Auktion plugin) {
		this.plugin = plugin;
	}
}
