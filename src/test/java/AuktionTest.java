/*
 * Drives the plugin end to end: each test writes command lines for Host, runs them against a fresh
 * MySQL schema and checks the printed text. play joins the lines, feeds them to Host.run and
 * returns all output. has asserts that each expected text appears, and count tallies occurrences.
 * database runs before each test: it drops the three tables so they are recreated empty, and
 * writes config.yml with the MySQL user, password and database.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Scanner;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job as a player runs it through the host stand-in, on the database that .ci/run sets up. */
class AuktionTest {
	/**
	 * Static, so every test in the class shares this folder; config.yml is rewritten before each
	 * one.
	 */
	@TempDir
	static File plugins;
	/**
	 * Kept open so a test can read the post table directly after play.
	 */
	static Connection db;

	static String play(File plugins, String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush and UTF-8 keep the § colour codes intact in the captured text.
		Host.run(plugins, new Scanner(String.join("\n", lines)), new PrintStream(out, true, StandardCharsets.UTF_8));
		return out.toString(StandardCharsets.UTF_8);
	}

	static void has(String out, String... texts) {
		for (String text : texts) assertTrue(out.contains(text), text + " missing in:\n" + out);
	}

	static int count(String out, String text) {
		// split takes a regex, and the limit -1 keeps trailing empty pieces, so a match at the
		// very end still counts. For example, "a.b.a" split on "a" gives 3 pieces, hence 2.
		return out.split(text, -1).length - 1;
	}

	@BeforeEach
	void database() throws Exception {
		db = DriverManager.getConnection("jdbc:mysql://localhost:3306/auktion", "auktion", "auktion");
		// Removes all three tables, so each test starts with no accounts, auctions or mail.
		db.createStatement().execute("DROP TABLE IF EXISTS accounts, auctions, post");
		new File(plugins, "Auktion").mkdirs();
		Files.writeString(new File(plugins, "Auktion/config.yml").toPath(), "MySQLUser: auktion\nMySQLPass: auktion\nMySQLDB: auktion\n");
	}

	@Test
	void enableAndHelp() throws Exception {
		// The console's /ah gets the usage line, and the final disable logs Plugin Disabled.
		has(play(plugins, "alice /ah", "CONSOLE /ah"), "INFO: [Auktion] BOSEconomy [Detected]", "alice: §1[Auktion] §0 /ah set language [id]",
				"CONSOLE: /ah [status|", "SEVERE: [Auktion] Plugin Disabled.");
	}

	@Test
	void registerAndStatus() throws Exception {
		has(play(plugins, "alice /ah status", "alice /ah register", "alice /ah register pw", "alice /ah register pw", "alice /ah status"),
				"You are not Registered", "Please enter a password.", "You have successfully Registered.", "Already Registered.",
				"Money: 0, Language: 2, Auctions: -");
	}

	@Test
	void setLanguage() throws Exception {
		// After language 1 the test expects German replies, both for a repeated register and for
		// an invalid id.
		has(play(plugins, "alice /ah register pw", "alice /ah set language 1", "alice /ah register pw", "alice /ah set language x"),
				"Language: 1", "Sie sind bereits Registriert.", "ungültiger Befehl.");
	}

	@Test
	void depositAndWithdraw() throws Exception {
		// BOSEconomy 500, deposit 300 leaves 300/200, and withdraw 100 leaves 200/300. Withdraw
		// 201 and deposit 301 then exceed the giving side, while -3 and a missing amount are
		// invalid, so each message appears twice.
		String out = play(plugins, "alice /ah register pw", "alice money 500", "alice /ah transfer deposit 300", "alice /ah transfer withdraw 100",
				"alice /ah transfer withdraw 201", "alice /ah transfer deposit 301", "alice /ah transfer deposit -3", "alice /ah transfer deposit",
				"alice /ah status", "alice inv");
		has(out, "Money: 200", "BOSEconomy 300");
		assertEquals(2, count(out, "Money transfer successfully."));
		assertEquals(2, count(out, "You do not have enough money."));
		assertEquals(2, count(out, "Invalid Command."));
	}

	@Test
	void sellAndInfo() throws Exception {
		// Selling before holding anything fails, and the first real sale gets id 1 and empties the
		// hand. Info 2 finds nothing, and bob was never registered.
		has(play(plugins, "alice /ah register pw", "alice /ah sell 10", "alice hold 1 64", "alice /ah sell x", "alice /ah sell 50",
				"alice inv", "alice /ah info 1", "alice /ah info 2", "alice /ah sell", "bob /ah sell 5"),
				"Please an item in your hand to register.", "Invalid Command.", "Item has been registered. 1", "alice: [] BOSEconomy 0",
				"ID: 1, Seller: alice, Item: 1, Amount: 64, Damage: 0, Price: 50", "The Auction ID no longer exists.", "Please enter a price.",
				"bob: §4[Auktion] §0 You are not Registered");
	}

	@Test
	void auctionLimit() throws Exception {
		// Each repeated chunk holds and sells one item. The sixth sale is refused, so type 2 stays
		// in hand.
		String out = play(plugins, "alice /ah register pw", "alice hold 1 1\nalice /ah sell 1\n".repeat(5) + "alice hold 2 1",
				"alice /ah sell 1", "alice /ah status", "alice inv");
		has(out, "Your auction limit is reached.", "Auctions: 1,2,3,4,5", "alice: [2:0 x1]");
	}

	@Test
	void buyAndPost() throws Exception {
		// Bob first buys with no id and no money, then deposits 40 and pays 30. A second buy of id
		// 1 finds it gone, and his post then delivers 10 of type 4.
		has(play(plugins, "alice /ah register pw", "bob /ah register pw", "alice hold 4 10", "alice /ah sell 30", "bob /ah buy",
				"bob /ah buy 1", "bob money 40", "bob /ah transfer deposit 40", "bob /ah post", "bob /ah buy 1", "bob /ah buy 1",
				"alice /ah status", "bob /ah status", "bob /ah post", "bob inv", "bob /ah post", "carol /ah buy 1"),
				"The Auction ID is missing.", "You do not have enough money.", "bob: §4[Auktion] §0 Your mailbox is empty.",
				"Items purchased successfully.", "The Auction ID no longer exists.", "alice: §1[Auktion] §0 Money: 30",
				"bob: §1[Auktion] §0 Money: 10", "Items arrived. Check your inventory.", "bob: [4:0 x10] BOSEconomy 0",
				"carol: §4[Auktion] §0 You are not Registered");
	}

	@Test
	void postKeepsWhatDoesNotFit() throws Exception {
		// Alice buys her own 2400-item stack for 1, then collects the post twice with a full
		// inventory after the first.
		String out = play(plugins, "alice /ah register pw", "alice hold 1 2400", "alice /ah sell 1", "alice money 1",
				"alice /ah transfer deposit 1", "alice /ah buy 1", "alice /ah post", "alice /ah post");
		assertEquals(2, count(out, "Items arrived."));
		ResultSet rs = db.createStatement().executeQuery("SELECT post_amount FROM post");
		assertTrue(rs.next());
		// 36 slots of 64 hold 2304, so 96 stay in the only post row.
		assertEquals(2400 - 36 * 64, rs.getInt(1));
	}
}
