package com.calbetor.mutzii.auctionshouse;

import org.bukkit.entity.Player;

public class Message {

	public Message(Auktion plugin) {
	}

	/** Sends the text in the given colour, with every &x colour code turned into a Minecraft one. */
	public void PrivBoxColor(String Text, Player player, int color) {
		player.sendMessage(("&" + color + Text).replaceAll("&([0-9a-fk-or])", "\u00a7$1"));
	}
}
