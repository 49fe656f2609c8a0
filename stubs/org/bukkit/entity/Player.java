// Stand-in for Bukkit's Player: messages print as "NAME: text" on the host's output.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final String name;
	private final PrintStream out;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		out.println(name + ": " + message);
	}

	/**
	 * Always slot 0 here; Bukkit uses the selected hotbar slot.
	 */
	public ItemStack getItemInHand() {
		return inventory.slots[0];
	}

	public void setItemInHand(ItemStack item) {
		inventory.slots[0] = item;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
