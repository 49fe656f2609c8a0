// Stand-in for Bukkit's PlayerInventory: 36 slots of stacks up to 64, slot 0 held in hand.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory {
	public final ItemStack[] slots = new ItemStack[36];

	/** Fills matching stacks and empty slots in slot order; returns what did not fit, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			ItemStack item = items[i];
			int amount = item.amount;
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] == null) slots[s] = new ItemStack(item.getTypeId(), 0, item.getDurability());
				if (slots[s].getTypeId() == item.getTypeId() && slots[s].getDurability() == item.getDurability()) {
					int moved = Math.min(amount, 64 - slots[s].amount);
					slots[s].amount += moved;
					amount -= moved;
				}
			}
			if (amount > 0) left.put(i, new ItemStack(item.getTypeId(), amount, item.getDurability()));
		}
		return left;
	}
}
