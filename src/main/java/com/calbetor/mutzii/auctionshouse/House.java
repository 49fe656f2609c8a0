/*
 * Runs the auction commands against three MySQL tables: accounts holds each player's money and
 * language, auctions holds items on sale, and post holds bought items waiting to be collected.
 * Most public methods check their conditions in a fixed order and answer with the first failing
 * message key through Melden. Every query goes through Wert, which yields one number, or 0 on no
 * row or error, and through Aendern, which yields false on error. As a result, database failures
 * show up as zeros or missing replies rather than exceptions.
 */
package com.calbetor.mutzii.auctionshouse;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class House {

	public final Auktion plugin;
	private final MySQL mysql;

	/**
	 * The MySQL holder is fetched once here, so Auktion must already have created it when House is
	 * built.
	 */
	public House(Auktion plugin) {
		this.plugin = plugin;
		this.mysql = plugin.getMySQL();
	}

	/**
	 * A failed query counts as 0, so the player then reads as not registered.
	 */
	public boolean AccountSearch(String PlayerName) {
		return Wert("SELECT COUNT(*) FROM accounts WHERE account_user = ?", PlayerName) > 0;
	}

	/**
	 * If the insert fails, no reply is sent.
	 */
	public void Register(Player player, String Password) {
		if (AccountSearch(player.getName())) Melden(player, "#register_ready", "");
		else if (Aendern("INSERT INTO accounts (account_user, account_password) VALUES (?, ?)", player.getName(), Password)) Melden(player, "#register_yes", "");
	}

	public void setPlayerLanguage(String PlayerName, String ID) {
		// Zahl gives 0 for text, zero or negatives, so "x" or "-2" reach #cmd_invalid; any
		// positive number is stored as the language.
		int LanguageID = Zahl(ID);
		if (LanguageID == 0) Melden(this.plugin.getServer().getPlayer(PlayerName), "#cmd_invalid", "");
		else Aendern("UPDATE accounts SET account_language = ? WHERE account_user = ?", LanguageID, PlayerName);
	}

	public void ShowStatus(Player player) {
		try {
			// The subquery joins the player's auction ids with commas, or gives '-' when there are
			// none, e.g. 1,2,3,4,5 after five sales.
			ResultSet rs = mysql.prepare("SELECT account_money, account_language, (SELECT IFNULL(GROUP_CONCAT(auction_id), '-') FROM auctions WHERE auction_user = ?) FROM accounts WHERE account_user = ?", player.getName(), player.getName()).executeQuery();
			rs.next();
			this.plugin.getMessage().PrivBoxColor("[Auktion] &0 Money: " + rs.getInt(1) + ", Language: " + rs.getInt(2) + ", Auctions: " + rs.getString(3), player, 1);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void ShowItemInfo(Player player, String ID) {
		try {
			// A non-numeric ID becomes 0, and AUTO_INCREMENT ids start at 1, so no row matches and
			// #auction_id2 is sent.
			ResultSet rs = mysql.prepare("SELECT * FROM auctions WHERE auction_id = ?", Zahl(ID)).executeQuery();
			if (!rs.next()) Melden(player, "#auction_id2", "");
			else this.plugin.getMessage().PrivBoxColor("[Auktion] &0 ID: " + rs.getInt("auction_id") + ", Seller: " + rs.getString("auction_user") + ", Item: " + rs.getInt("auction_item")
					+ ", Amount: " + rs.getInt("auction_amount") + ", Damage: " + rs.getInt("auction_damage") + ", Price: " + rs.getInt("auction_price"), player, 1);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void TransferDeposit(Player player, String Amount) {
		Transfer(player, Amount, 1);
	}

	public void TransferWithDraw(Player player, String Amount) {
		Transfer(player, Amount, -1);
	}

	/** Moves money between BOSEconomy and the account: into the account for direction 1, out of it for -1. */
	private void Transfer(Player player, String Amount, int direction) {
		String name = player.getName();
		int amount = Zahl(Amount);
		Economy eco = this.plugin.getEconomy();
		// The balance checked is the giving side's: BOSEconomy money on deposit, account money on
		// withdraw.
		if (!eco.CheckBOSEconomy()) Melden(player, "#boseconomy_notfound", "");
		else if (amount == 0) Melden(player, "#cmd_invalid", "");
		else if ((direction > 0 ? eco.getBOSEconomy().getPlayerMoney(name) : Geld(name)) < amount) Melden(player, "#money_notenough", "");
		else if (Buchen(name, direction * amount)) {
			// BOSEconomy changes only after the account update succeeded, with the opposite sign.
			// With 500 in BOSEconomy, depositing 300 leaves the account at 300 and BOSEconomy at
			// 200; withdrawing 100 then gives 200 and 300.
			eco.getBOSEconomy().addPlayerMoney(name, -direction * amount, false);
			Melden(player, "#money_transfer_true", "");
		}
	}

	public void ItemVerkaufen(Player player, String Price) {
		String name = player.getName();
		ItemStack item = player.getItemInHand();
		int price = Zahl(Price);
		if (!AccountSearch(name)) Melden(player, "#register", "");
		else if (price == 0) Melden(player, "#cmd_invalid", "");
		else if (item == null || item.getTypeId() == 0) Melden(player, "#item_hand", "");
		else if (Wert("SELECT COUNT(*) FROM auctions WHERE auction_user = ?", name) >= 5) Melden(player, "#auction_limit", "");
		else if (Aendern("INSERT INTO auctions (auction_user, auction_item, auction_amount, auction_damage, auction_price) VALUES (?, ?, ?, ?, ?)",
				name, item.getTypeId(), item.getAmount(), item.getDurability(), price)) {
			// The hand is cleared only after the insert succeeded, so a failed insert leaves the
			// item with the player.
			player.setItemInHand(null);
			// MySQL keeps LAST_INSERT_ID per connection, so this is the id of the row just
			// inserted, e.g. 1 for the first auction.
			Melden(player, "#item_regi", Wert("SELECT LAST_INSERT_ID()"));
		}
	}

	public void ItemKaufen(Player player, String ID) {
		String name = player.getName();
		if (!AccountSearch(name)) {
			Melden(player, "#register", "");
			return;
		}
		try {
			ResultSet rs = mysql.prepare("SELECT * FROM auctions WHERE auction_id = ?", Zahl(ID)).executeQuery();
			// Selling refuses prices below 1, so a price of 0 here means no auction row matched.
			int price = rs.next() ? rs.getInt("auction_price") : 0;
			if (price == 0) Melden(player, "#auction_id2", "");
			else if (Geld(name) < price) Melden(player, "#money_notenough", "");
			else {
				// The buyer is charged, the seller credited and a post row added, and only then is
				// the auction removed, each as its own statement. A buyer with 40 paying 30 keeps
				// 10, and the seller gains 30.
				Buchen(name, -price);
				Buchen(rs.getString("auction_user"), price);
				Aendern("INSERT INTO post (post_user, post_item, post_amount, post_damage) VALUES (?, ?, ?, ?)",
						name, rs.getInt("auction_item"), rs.getInt("auction_amount"), rs.getInt("auction_damage"));
				Aendern("DELETE FROM auctions WHERE auction_id = ?", rs.getInt("auction_id"));
				Melden(player, "#items_buy", "");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public boolean Postfach(Player player) {
		return Wert("SELECT COUNT(*) FROM post WHERE post_user = ?", player.getName()) > 0;
	}

	/** Moves the mailbox into the inventory; what does not fit stays in the mailbox. */
	public void ClearPostfach(Player player) {
		try {
			ResultSet rs = mysql.prepare("SELECT * FROM post WHERE post_user = ?", player.getName()).executeQuery();
			while (rs.next()) {
				// addItem keys leftovers by argument index, and one stack is passed, so key 0
				// holds what did not fit.
				HashMap<Integer, ItemStack> left = player.getInventory().addItem(new ItemStack(rs.getInt("post_item"), rs.getInt("post_amount"), rs.getShort("post_damage")));
				if (left.isEmpty()) Aendern("DELETE FROM post WHERE post_id = ?", rs.getInt("post_id"));
				else Aendern("UPDATE post SET post_amount = ? WHERE post_id = ?", left.get(0).getAmount(), rs.getInt("post_id"));
			}
			Melden(player, "#items", "");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private int Geld(String PlayerName) {
		return Wert("SELECT account_money FROM accounts WHERE account_user = ?", PlayerName);
	}

	/** Adds the amount (negative to take it) to the player's account money. */
	private boolean Buchen(String PlayerName, int Amount) {
		// Aendern ignores the updated row count, so a name without an account still gives true.
		return Aendern("UPDATE accounts SET account_money = account_money + ? WHERE account_user = ?", Amount, PlayerName);
	}

	/** The first column of the first row; 0 when there is none or the query failed. */
	private int Wert(String sql, Object... values) {
		try {
			ResultSet rs = mysql.prepare(sql, values).executeQuery();
			return rs.next() ? rs.getInt(1) : 0;
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** Runs an insert, update or delete; false when it failed. */
	private boolean Aendern(String sql, Object... values) {
		try {
			mysql.prepare(sql, values).executeUpdate();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** A whole number above 0, else 0. */
	private int Zahl(String Text) {
		try {
			// Negatives become 0 through max. Text, null and numbers beyond int range throw
			// NumberFormatException and also give 0, so "-3" and "x" both yield 0.
			return Math.max(Integer.parseInt(Text), 0);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void Melden(Player player, String Index, Object Zusatz) {
		// The text is looked up by the player's name, and Zusatz follows after one space, so
		// #item_regi with 1 ends in "registered. 1".
		String Text = this.plugin.getLang().getLanguage(Index, player.getName());
		this.plugin.getMessage().PrivBoxColor("[Auktion] &0 " + Text + " " + Zusatz, player, 4);
	}
}
